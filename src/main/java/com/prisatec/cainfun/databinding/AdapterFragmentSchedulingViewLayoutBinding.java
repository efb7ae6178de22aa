/*
 * Gives typed access to the single RecyclerView inside adapter_fragment_scheduling_view_layout,
 * which has a LinearLayout root; inflate creates the tree and adds it to the parent only on
 * request, and bind fetches the RecyclerView by id, throwing NullPointerException with its
 * resource name if it is absent.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class AdapterFragmentSchedulingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets no adapter or layout manager on this view; that is left to the caller.
   */
  @NonNull
  public final RecyclerView adapterFragmentSchedulingViewRecyclerView;

  private AdapterFragmentSchedulingViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView adapterFragmentSchedulingViewRecyclerView) {
    this.rootView = rootView;
    this.adapterFragmentSchedulingViewRecyclerView = adapterFragmentSchedulingViewRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFragmentSchedulingViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentSchedulingViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root get layout params for that parent, while
    // the call still returns the root itself.
    View root = inflater.inflate(R.layout.adapter_fragment_scheduling_view_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentSchedulingViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.adapter_fragment_scheduling_view_recycler_view;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment.
      RecyclerView adapterFragmentSchedulingViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentSchedulingViewRecyclerView == null) {
        break missingId;
      }

      return new AdapterFragmentSchedulingViewLayoutBinding((LinearLayout) rootView,
          adapterFragmentSchedulingViewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
