/*
 * Inflates or wraps the danmaku list layout and binds its danmakuContent and danmakuTime texts;
 * both inflate overloads end in bind, which throws if either is missing.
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

public final class AdapterViewDanmakuListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView danmakuContent;

  @NonNull
  public final TextView danmakuTime;

  private AdapterViewDanmakuListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView danmakuContent, @NonNull TextView danmakuTime) {
    this.rootView = rootView;
    this.danmakuContent = danmakuContent;
    this.danmakuTime = danmakuTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterViewDanmakuListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams until a container
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterViewDanmakuListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned rather than parent; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_view_danmaku_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Content is checked before time, so with both missing the error names danmakuContent; a view of
   * another class under either id throws ClassCastException.
   */
  @NonNull
  public static AdapterViewDanmakuListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.danmakuContent;
      TextView danmakuContent = ViewBindings.findChildViewById(rootView, id);
      if (danmakuContent == null) {
        break missingId;
      }

      id = R.id.danmakuTime;
      TextView danmakuTime = ViewBindings.findChildViewById(rootView, id);
      if (danmakuTime == null) {
        break missingId;
      }

      // Throws ClassCastException here if the given root is not a LinearLayout.
      return new AdapterViewDanmakuListLayoutBinding((LinearLayout) rootView, danmakuContent,
          danmakuTime);
    }
    // Example: content found and time absent, so id is R.id.danmakuTime and the message ends in
    // id/danmakuTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
