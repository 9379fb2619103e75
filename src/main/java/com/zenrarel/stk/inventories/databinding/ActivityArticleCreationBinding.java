/*
 * Gives typed access to the views of the article creation screen, either by inflating its layout
 * or by wrapping a view tree that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child by id in a fixed order, stops at the first one it cannot find, and
 * throws an exception naming that id. The included toolbar is wrapped in its own ToolBarBinding
 * rather than exposed as a bare view. Every view field is final and set once in the private
 * constructor, so a binding always refers to the same tree it was built from.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * a successful bind guarantees every non-null field below.
 */
public final class ActivityArticleCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton activityArticleCreationBtnValidate;

  @NonNull
  public final MaterialButton activityArticleCreationBtnValidateAndCreate;

  @NonNull
  public final FrameLayout activityArticleCreationFrameLayout;

  /**
   * Holds the same object as rootView: bind casts the root itself into this field instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout activityArticleCreationRootLayoutId;

  /**
   * Guideline views are layout helpers for placing the other children; they are exposed only
   * because they carry ids in the layout.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Nested binding over the included toolbar layout, so its own views are reached through this
   * object rather than through this class.
   */
  @NonNull
  public final ToolBarBinding toolActivityArticleCreation;

  private ActivityArticleCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activityArticleCreationBtnValidate,
      @NonNull MaterialButton activityArticleCreationBtnValidateAndCreate,
      @NonNull FrameLayout activityArticleCreationFrameLayout,
      @NonNull ConstraintLayout activityArticleCreationRootLayoutId,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ToolBarBinding toolActivityArticleCreation) {
    this.rootView = rootView;
    this.activityArticleCreationBtnValidate = activityArticleCreationBtnValidate;
    this.activityArticleCreationBtnValidateAndCreate = activityArticleCreationBtnValidateAndCreate;
    this.activityArticleCreationFrameLayout = activityArticleCreationFrameLayout;
    this.activityArticleCreationRootLayoutId = activityArticleCreationRootLayoutId;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.toolActivityArticleCreation = toolActivityArticleCreation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately below so that
    // bind always receives the inflated layout root rather than the parent. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_article_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleCreationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Labeled block: any break jumps past the return to the code that throws, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.activity_article_creation_btn_validate;
      MaterialButton activityArticleCreationBtnValidate = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleCreationBtnValidate == null) {
        break missingId;
      }

      id = R.id.activity_article_creation_btn_validate_and_create;
      MaterialButton activityArticleCreationBtnValidateAndCreate = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleCreationBtnValidateAndCreate == null) {
        break missingId;
      }

      id = R.id.activity_article_creation_frame_layout;
      FrameLayout activityArticleCreationFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleCreationFrameLayout == null) {
        break missingId;
      }

      // No lookup is needed here; a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout activityArticleCreationRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.tool_activity_article_creation;
      View toolActivityArticleCreation = ViewBindings.findChildViewById(rootView, id);
      if (toolActivityArticleCreation == null) {
        break missingId;
      }
      // The toolbar view is handed to ToolBarBinding.bind, which validates the included layout's
      // own children in the same way.
      ToolBarBinding binding_toolActivityArticleCreation = ToolBarBinding.bind(toolActivityArticleCreation);

      return new ActivityArticleCreationBinding((ConstraintLayout) rootView,
          activityArticleCreationBtnValidate, activityArticleCreationBtnValidateAndCreate,
          activityArticleCreationFrameLayout, activityArticleCreationRootLayoutId, guidelineEnd,
          guidelineStart, binding_toolActivityArticleCreation);
    }
    // getResourceName turns the numeric id into its readable resource name so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
