/*
 * Holds typed references to the two required views of the fragment_pic layout, built either by
 * inflating the layout or by binding an existing view, with bind throwing as soon as either view
 * is absent.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class FragmentPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView picRecycler;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentPicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView picRecycler,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.picRecycler = picRecycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; inflation never attaches, and the addView below does
    // the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // picRecycler is checked before refresh, so if both are missing the error names picRecycler.
      id = R.id.picRecycler;
      RecyclerView picRecycler = ViewBindings.findChildViewById(rootView, id);
      if (picRecycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new FragmentPicBinding((LinearLayout) rootView, picRecycler, refresh);
    }
    // Only reached through a break, with id holding the missing view's id, which becomes its full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
