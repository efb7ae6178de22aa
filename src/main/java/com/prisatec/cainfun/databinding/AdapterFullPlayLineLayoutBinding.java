/*
 * Binds adapter_full_play_line_layout, a LinearLayout root holding one TextView with id
 * adapter_full_play_line_layout_play_name_title; inflate builds the tree and attaches it if asked,
 * and bind looks up that child, throwing NullPointerException with its resource name when it is
 * missing.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class AdapterFullPlayLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adapterFullPlayLineLayoutPlayNameTitle;

  private AdapterFullPlayLineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adapterFullPlayLineLayoutPlayNameTitle) {
    this.rootView = rootView;
    this.adapterFullPlayLineLayoutPlayNameTitle = adapterFullPlayLineLayoutPlayNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFullPlayLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and the layout_ attributes on its XML root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFullPlayLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attach keeps the return value the layout root that bind casts.
    View root = inflater.inflate(R.layout.adapter_full_play_line_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFullPlayLineLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.adapter_full_play_line_layout_play_name_title;
      // A view with this id that is not a TextView throws ClassCastException on this assignment.
      TextView adapterFullPlayLineLayoutPlayNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (adapterFullPlayLineLayoutPlayNameTitle == null) {
        break missingId;
      }

      return new AdapterFullPlayLineLayoutBinding((LinearLayout) rootView,
          adapterFullPlayLineLayoutPlayNameTitle);
    }
    // When the title is missing, the message ends in
    // package:id/adapter_full_play_line_layout_play_name_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
