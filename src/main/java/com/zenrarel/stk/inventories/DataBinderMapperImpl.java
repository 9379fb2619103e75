/*
 * Turns layout resource ids and view tags into data binding objects for five layouts, and maps
 * data binding property ids back to their names. getDataBinder first converts a layout resource id
 * to a local code from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag
 * string to pick the concrete binding class, so the tag strings in getDataBinder must match the
 * keys in InnerLayoutIdLookup. getLayoutId does the reverse, from tag string to layout resource
 * id. collectDependencies adds two further mappers for layouts and properties from other modules.
 */
package com.zenrarel.stk.inventories;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrarel.stk.inventories.databinding.ActivityArticleCreationViewPagerBindingImpl;
import com.zenrarel.stk.inventories.databinding.ActivityInventoryArticlesActivityBindingImpl;
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDetailBindingImpl;
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDetailBindingSw321dpImpl;
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDetailBindingSw321dpLandImpl;
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDetailBindingSw600dpImpl;
import com.zenrarel.stk.inventories.databinding.ActivityInventoryDetailBindingSw600dpLandImpl;
import com.zenrarel.stk.inventories.databinding.MultipleArticleEditionNavigationLayoutBindingImpl;
import com.zenrarel.stk.inventories.databinding.SearchArticleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this class's layouts".
   */
  private static final int LAYOUT_ACTIVITYARTICLECREATIONVIEWPAGER = 1;

  private static final int LAYOUT_ACTIVITYINVENTORYARTICLESACTIVITY = 2;

  private static final int LAYOUT_ACTIVITYINVENTORYDETAIL = 3;

  private static final int LAYOUT_MULTIPLEARTICLEEDITIONNAVIGATIONLAYOUT = 4;

  private static final int LAYOUT_SEARCHARTICLELAYOUT = 5;

  /**
   * Filled once in the static block below with five entries, one per layout. The array is only
   * read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_creation_view_pager, LAYOUT_ACTIVITYARTICLECREATIONVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory_articles_activity, LAYOUT_ACTIVITYINVENTORYARTICLESACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory_detail, LAYOUT_ACTIVITYINVENTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiple_article_edition_navigation_layout, LAYOUT_MULTIPLEARTICLEEDITIONNAVIGATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_article_layout, LAYOUT_SEARCHARTICLELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required: a known layout whose root view has no tag throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTICLECREATIONVIEWPAGER: {
          if ("layout/activity_article_creation_view_pager_0".equals(tag)) {
            return new ActivityArticleCreationViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_article_creation_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVENTORYARTICLESACTIVITY: {
          if ("layout/activity_inventory_articles_activity_0".equals(tag)) {
            return new ActivityInventoryArticlesActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inventory_articles_activity is invalid. Received: " + tag);
        }
        // This one layout has five tags, one per resource folder, and each tag builds its own
        // binding class. For example, "layout-sw600dp-land/activity_inventory_detail_0" gives
        // ActivityInventoryDetailBindingSw600dpLandImpl. The checks use exact equals, so their
        // order does not change the result.
        case  LAYOUT_ACTIVITYINVENTORYDETAIL: {
          if ("layout-sw600dp/activity_inventory_detail_0".equals(tag)) {
            return new ActivityInventoryDetailBindingSw600dpImpl(component, view);
          }
          if ("layout-sw600dp-land/activity_inventory_detail_0".equals(tag)) {
            return new ActivityInventoryDetailBindingSw600dpLandImpl(component, view);
          }
          if ("layout/activity_inventory_detail_0".equals(tag)) {
            return new ActivityInventoryDetailBindingImpl(component, view);
          }
          if ("layout-sw321dp-land/activity_inventory_detail_0".equals(tag)) {
            return new ActivityInventoryDetailBindingSw321dpLandImpl(component, view);
          }
          if ("layout-sw321dp/activity_inventory_detail_0".equals(tag)) {
            return new ActivityInventoryDetailBindingSw321dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inventory_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIPLEARTICLEEDITIONNAVIGATIONLAYOUT: {
          if ("layout/multiple_article_edition_navigation_layout_0".equals(tag)) {
            return new MultipleArticleEditionNavigationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multiple_article_edition_navigation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHARTICLELAYOUT: {
          if ("layout/search_article_layout_0".equals(tag)) {
            return new SearchArticleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_article_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because each case from 1 to 5 either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws. Otherwise this method
      // returns null for every layoutId.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-sw321dp/activity_inventory_detail_0" maps to
    // R.layout.activity_inventory_detail, the id shared by all five detail-layout tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which becomes 0 rather than failing when the Integer is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 23. For example, 24 returns null, and
    // callers get that null unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Adds the mappers for the base adapters and for com.zenrarel.qualiacmodule, so that layouts and
   * properties from those modules can also be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenrarel.qualiacmodule.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds 24 entries with contiguous ids 0 to 23, matching the capacity, and 0 maps to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "checked");
      sKeys.put(2, "checkedChangeListener");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "editable");
      sKeys.put(5, "enable");
      sKeys.put(6, "enabled");
      sKeys.put(7, "fieldName");
      sKeys.put(8, "fileClickListener");
      sKeys.put(9, "headerInfo");
      sKeys.put(10, "inputLogin");
      sKeys.put(11, "inputPassword");
      sKeys.put(12, "inputUrl");
      sKeys.put(13, "lessClickListener");
      sKeys.put(14, "moreClickListener");
      sKeys.put(15, "name");
      sKeys.put(16, "nextOnClickListener");
      sKeys.put(17, "onRemoveClickListener");
      sKeys.put(18, "preparationViewModel");
      sKeys.put(19, "previousOnClickListener");
      sKeys.put(20, "saveCurrentArticleClickListener");
      sKeys.put(21, "startIcon");
      sKeys.put(22, "text");
      sKeys.put(23, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds nine tag keys for five layouts, because activity_inventory_detail has five resource
     * folder variants that all map to one layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_article_creation_view_pager_0", R.layout.activity_article_creation_view_pager);
      sKeys.put("layout/activity_inventory_articles_activity_0", R.layout.activity_inventory_articles_activity);
      sKeys.put("layout-sw600dp/activity_inventory_detail_0", R.layout.activity_inventory_detail);
      sKeys.put("layout-sw600dp-land/activity_inventory_detail_0", R.layout.activity_inventory_detail);
      sKeys.put("layout/activity_inventory_detail_0", R.layout.activity_inventory_detail);
      sKeys.put("layout-sw321dp-land/activity_inventory_detail_0", R.layout.activity_inventory_detail);
      sKeys.put("layout-sw321dp/activity_inventory_detail_0", R.layout.activity_inventory_detail);
      sKeys.put("layout/multiple_article_edition_navigation_layout_0", R.layout.multiple_article_edition_navigation_layout);
      sKeys.put("layout/search_article_layout_0", R.layout.search_article_layout);
    }
  }
}
