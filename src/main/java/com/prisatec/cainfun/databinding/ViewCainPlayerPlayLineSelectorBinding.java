/*
 * Binds the play line selector layout: a LinearLayout root and the RecyclerView inside it. bind
 * finds the list by id and throws a NullPointerException with the id's name if it is absent. It
 * exposes the root both through getRoot and as playLineSelectRoot.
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

public final class ViewCainPlayerPlayLineSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView playLineList;

  /**
   * The same object as the root; bind assigns it by casting, not by lookup.
   */
  @NonNull
  public final LinearLayout playLineSelectRoot;

  private ViewCainPlayerPlayLineSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView playLineList, @NonNull LinearLayout playLineSelectRoot) {
    this.rootView = rootView;
    this.playLineList = playLineList;
    this.playLineSelectRoot = playLineSelectRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerPlayLineSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerPlayLineSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is left unattached during inflation so that the returned view is the layout root
    // bind expects. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_cain_player_play_line_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerPlayLineSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set only once in this block, so a break always reports the playLineList id.
    missingId: {
      id = R.id.playLineList;
      RecyclerView playLineList = ViewBindings.findChildViewById(rootView, id);
      if (playLineList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here instead of the
      // missing-id error.
      LinearLayout playLineSelectRoot = (LinearLayout) rootView;

      return new ViewCainPlayerPlayLineSelectorBinding((LinearLayout) rootView, playLineList,
          playLineSelectRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
