/*
 * Binds the adapter_activity_search_flow_layout, whose root is itself a TextView, so the binding's
 * single view field and its root are the same object and no child lookup is needed.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisatec.cainfun.R;

public final class AdapterActivitySearchFlowLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView adapterActivitySearchFlowLayoutTv;

  private AdapterActivitySearchFlowLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView adapterActivitySearchFlowLayoutTv) {
    this.rootView = rootView;
    this.adapterActivitySearchFlowLayoutTv = adapterActivitySearchFlowLayoutTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterActivitySearchFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterActivitySearchFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_activity_search_flow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterActivitySearchFlowLayoutBinding bind(@NonNull View rootView) {
    // With no lookup step to catch it, a null root would otherwise pass through the casts and
    // yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as the field itself; a root that is not a TextView throws ClassCastException
    // here.
    TextView adapterActivitySearchFlowLayoutTv = (TextView) rootView;

    return new AdapterActivitySearchFlowLayoutBinding((TextView) rootView,
        adapterActivitySearchFlowLayoutTv);
  }
}
