// Replacement of the maker's library com.zenrarel.qualiacmodule: its data-binding mapper, in the generated shape.
package com.zenrarel.qualiacmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrarel.qualiacmodule.databinding.SectionWithButtonLayoutBindingImpl;
import com.zenrarel.qualiacmodule.databinding.ToolBarBindingImpl;
import com.zenrarel.stk.inventories.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the library's data-binding layouts, tool_bar and section_with_button_layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SECTIONWITHBUTTONLAYOUT = 1;

  private static final int LAYOUT_TOOLBAR = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_with_button_layout, LAYOUT_SECTIONWITHBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_bar, LAYOUT_TOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SECTIONWITHBUTTONLAYOUT: {
          if ("layout/section_with_button_layout_0".equals(tag)) {
            return new SectionWithButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_with_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/tool_bar_0".equals(tag)) {
            return new ToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names of com.zenrarel.qualiacmodule.BR, by id.
   */
  private static class InnerBrLookup {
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/section_with_button_layout_0", R.layout.section_with_button_layout);
      sKeys.put("layout/tool_bar_0", R.layout.tool_bar);
    }
  }
}
