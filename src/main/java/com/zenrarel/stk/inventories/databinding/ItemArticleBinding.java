/*
 * Maps one article row to typed fields. The row is a CardView root with six TextViews, an
 * ImageView, a LinearLayout of badges and a start Guideline. Inflation and binding both end in
 * bind, which finds nine children by id in declaration order and fills the root field twice from
 * one cast. It throws naming the first id it cannot find, and the holder is immutable once built.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrarel.stk.inventories.R;

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView articleBatch;

  @NonNull
  public final TextView articleCode;

  @NonNull
  public final TextView articleLocation;

  @NonNull
  public final ImageView articleOther;

  @NonNull
  public final TextView articleQuantity;

  @NonNull
  public final LinearLayout articleSecondLineBadges;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleType;

  /**
   * Same object as rootView; bind assigns both from one cast of the root.
   */
  @NonNull
  public final CardView contentTaskLayout;

  /**
   * The Guideline is looked up like any other child, so the layout must declare it under this id
   * or binding fails.
   */
  @NonNull
  public final Guideline guidelineStart;

  private ItemArticleBinding(@NonNull CardView rootView, @NonNull TextView articleBatch,
      @NonNull TextView articleCode, @NonNull TextView articleLocation,
      @NonNull ImageView articleOther, @NonNull TextView articleQuantity,
      @NonNull LinearLayout articleSecondLineBadges, @NonNull TextView articleTitle,
      @NonNull TextView articleType, @NonNull CardView contentTaskLayout,
      @NonNull Guideline guidelineStart) {
    this.rootView = rootView;
    this.articleBatch = articleBatch;
    this.articleCode = articleCode;
    this.articleLocation = articleLocation;
    this.articleOther = articleOther;
    this.articleQuantity = articleQuantity;
    this.articleSecondLineBadges = articleSecondLineBadges;
    this.articleTitle = articleTitle;
    this.articleType = articleType;
    this.contentTaskLayout = contentTaskLayout;
    this.guidelineStart = guidelineStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the card root itself; parent only supplies
    // layout params. parent must be non-null when attachToParent is true, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks here to the throw, with id holding the lookup that failed. Checks
    // stop at the first failure: a row missing both article_code and article_title reports only
    // article_code.
    missingId: {
      id = R.id.article_batch;
      TextView articleBatch = ViewBindings.findChildViewById(rootView, id);
      if (articleBatch == null) {
        break missingId;
      }

      id = R.id.article_code;
      TextView articleCode = ViewBindings.findChildViewById(rootView, id);
      if (articleCode == null) {
        break missingId;
      }

      id = R.id.article_location;
      TextView articleLocation = ViewBindings.findChildViewById(rootView, id);
      if (articleLocation == null) {
        break missingId;
      }

      id = R.id.article_other;
      ImageView articleOther = ViewBindings.findChildViewById(rootView, id);
      if (articleOther == null) {
        break missingId;
      }

      id = R.id.article_quantity;
      TextView articleQuantity = ViewBindings.findChildViewById(rootView, id);
      if (articleQuantity == null) {
        break missingId;
      }

      id = R.id.article_second_line_badges;
      LinearLayout articleSecondLineBadges = ViewBindings.findChildViewById(rootView, id);
      if (articleSecondLineBadges == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_type;
      TextView articleType = ViewBindings.findChildViewById(rootView, id);
      if (articleType == null) {
        break missingId;
      }

      // The root fills this field, so it is taken by a cast instead of a lookup. The cast sits
      // between lookups, so a non-CardView root throws ClassCastException only after the eight
      // earlier views were found.
      CardView contentTaskLayout = (CardView) rootView;

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      return new ItemArticleBinding((CardView) rootView, articleBatch, articleCode, articleLocation,
          articleOther, articleQuantity, articleSecondLineBadges, articleTitle, articleType,
          contentTaskLayout, guidelineStart);
    }
    // Turns the id into a name such as package:id/guideline_start for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
