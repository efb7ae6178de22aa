/*
 * Binds the list panel layout: a LinearLayout root, a RecyclerView and a TextView found by id.
 * inflate builds the tree from R.layout.view_cain_player_danmaku_list and hands it to bind, which
 * returns a binding with every field non-null or throws naming the first missing id.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class ViewCainPlayerDanmakuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView danmakuList;

  /**
   * Same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout danmakuListRoot;

  @NonNull
  public final TextView noDanmakuText;

  private ViewCainPlayerDanmakuListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView danmakuList, @NonNull LinearLayout danmakuListRoot,
      @NonNull TextView noDanmakuText) {
    this.rootView = rootView;
    this.danmakuList = danmakuList;
    this.danmakuListRoot = danmakuListRoot;
    this.noDanmakuText = noDanmakuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerDanmakuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerDanmakuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach pattern as the other bindings: params come from the parent, and the view is added
    // manually only when attachToParent is true. That requires a non-null parent.
    View root = inflater.inflate(R.layout.view_cain_player_danmaku_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerDanmakuListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId:
    {
      // Checked before noDanmakuText, so if both are missing the message names danmakuList.
      id = R.id.danmakuList;
      RecyclerView danmakuList = ViewBindings.findChildViewById(rootView, id);
      if (danmakuList == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast and reused, so this step cannot fail on a missing
      // id, only with ClassCastException when the root is not a LinearLayout.
      LinearLayout danmakuListRoot = (LinearLayout) rootView;

      id = R.id.noDanmakuText;
      TextView noDanmakuText = ViewBindings.findChildViewById(rootView, id);
      if (noDanmakuText == null) {
        break missingId;
      }

      return new ViewCainPlayerDanmakuListBinding((LinearLayout) rootView, danmakuList,
          danmakuListRoot, noDanmakuText);
    }
    // The id still holds whichever lookup failed, turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
