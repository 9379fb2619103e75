/*
 * Gives typed access to the three views of the article edition screen: its validate button, the
 * form container and the included toolbar. inflate always inflates the layout without attaching,
 * attaches it separately when asked, and hands the root to bind. bind finds the button and the
 * form container by id and wraps the toolbar in a ToolBarBinding. It stops at the first view it
 * cannot find and throws an exception naming that id.
 */
package com.zenrarel.stk.inventories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenrarel.qualiacmodule.databinding.ToolBarBinding;
import com.zenrarel.stk.inventories.R;

public final class ActivityArticleEditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton activityArticleEditionBtnValidate;

  @NonNull
  public final FrameLayout activityArticleEditionFrameLayoutForm;

  /**
   * Nested binding for the included toolbar, whose own views are validated by ToolBarBinding.bind.
   */
  @NonNull
  public final ToolBarBinding toolActivityArticleEdition;

  private ActivityArticleEditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activityArticleEditionBtnValidate,
      @NonNull FrameLayout activityArticleEditionFrameLayoutForm,
      @NonNull ToolBarBinding toolActivityArticleEdition) {
    this.rootView = rootView;
    this.activityArticleEditionBtnValidate = activityArticleEditionBtnValidate;
    this.activityArticleEditionFrameLayoutForm = activityArticleEditionFrameLayoutForm;
    this.toolActivityArticleEdition = toolActivityArticleEdition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleEditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind always receives this layout's root; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_article_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleEditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A break leaves this block with id set to the view that was missing, skipping the return.
    missingId: {
      id = R.id.activity_article_edition_btn_validate;
      MaterialButton activityArticleEditionBtnValidate = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleEditionBtnValidate == null) {
        break missingId;
      }

      id = R.id.activity_article_edition_frame_layout_form;
      FrameLayout activityArticleEditionFrameLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleEditionFrameLayoutForm == null) {
        break missingId;
      }

      id = R.id.tool_activity_article_edition;
      View toolActivityArticleEdition = ViewBindings.findChildViewById(rootView, id);
      if (toolActivityArticleEdition == null) {
        break missingId;
      }
      // ToolBarBinding.bind checks the toolbar's own required children and can throw for those as
      // well.
      ToolBarBinding binding_toolActivityArticleEdition = ToolBarBinding.bind(toolActivityArticleEdition);

      // The root is cast without a check, so a root that is not a ConstraintLayout fails with
      // ClassCastException.
      return new ActivityArticleEditionBinding((ConstraintLayout) rootView,
          activityArticleEditionBtnValidate, activityArticleEditionFrameLayoutForm,
          binding_toolActivityArticleEdition);
    }
    // The id is turned into its resource name, so the message names which required view is missing
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
