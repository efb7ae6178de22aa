/*
 * Inflates or wraps the play line layout, whose one required child is the play-name title text;
 * both inflate overloads finish in bind, which throws if that text is absent.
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

public final class AdapterPlayLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adapterPlayLineLayoutPlayNameTitle;

  private AdapterPlayLineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adapterPlayLineLayoutPlayNameTitle) {
    this.rootView = rootView;
    this.adapterPlayLineLayoutPlayNameTitle = adapterPlayLineLayoutPlayNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPlayLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlayLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is returned; attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.adapter_play_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlayLineLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.adapter_play_line_layout_play_name_title;

    // The lookup searches beneath rootView. A missing title throws NullPointerException naming its
    // resource, and a view of another class under that id throws ClassCastException here.
    TextView adapterPlayLineLayoutPlayNameTitle = ViewBindings.findChildViewById(rootView, id);
    if (adapterPlayLineLayoutPlayNameTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new AdapterPlayLineLayoutBinding((LinearLayout) rootView,
        adapterPlayLineLayoutPlayNameTitle);
  }
}
