/*
 * Gives typed access to the view_common_tool_bar layout: a LinearLayout root holding a CardView
 * and a TextView. It follows the same inflate-then-bind path as the other bindings, and bind
 * returns an instance only when both children are present.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class ViewCommonToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView viewCommonToolBarBack;

  @NonNull
  public final TextView viewCommonToolBarTitle;

  private ViewCommonToolBarBinding(@NonNull LinearLayout rootView,
      @NonNull CardView viewCommonToolBarBack, @NonNull TextView viewCommonToolBarTitle) {
    this.rootView = rootView;
    this.viewCommonToolBarBack = viewCommonToolBarBack;
    this.viewCommonToolBarTitle = viewCommonToolBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while never attaching here gives the root the parent's layout params;
    // attaching, when asked for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_common_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonToolBarBinding bind(@NonNull View rootView) {
    int id;
    // If either lookup fails, the break leaves id at the failing id, so the exception below names
    // the missing view.
    missingId: {
      id = R.id.view_common_tool_bar_back;
      CardView viewCommonToolBarBack = ViewBindings.findChildViewById(rootView, id);
      if (viewCommonToolBarBack == null) {
        break missingId;
      }

      id = R.id.view_common_tool_bar_title;
      TextView viewCommonToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCommonToolBarTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type fails here
      // instead of giving a binding.
      return new ViewCommonToolBarBinding((LinearLayout) rootView, viewCommonToolBarBack,
          viewCommonToolBarTitle);
    }
    // The resource name, not the raw integer, goes into the message so a failure shows which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
