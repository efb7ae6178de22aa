/*
 * Binds the device list layout: a LinearLayout root that holds close and rescan TextViews, a
 * RecyclerView, and two LinearLayouts held in searching and noAvailableDevice. inflate builds the
 * layout and hands its root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one that is absent, so a returned binding has every field
 * set.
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

public final class ViewCainPlayerMiracastDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Holds the root view itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout danmakuSettingRoot;

  @NonNull
  public final RecyclerView miracastDeviceList;

  @NonNull
  public final LinearLayout noAvailableDevice;

  @NonNull
  public final TextView rescan;

  @NonNull
  public final LinearLayout searching;

  private ViewCainPlayerMiracastDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView close, @NonNull LinearLayout danmakuSettingRoot,
      @NonNull RecyclerView miracastDeviceList, @NonNull LinearLayout noAvailableDevice,
      @NonNull TextView rescan, @NonNull LinearLayout searching) {
    this.rootView = rootView;
    this.close = close;
    this.danmakuSettingRoot = danmakuSettingRoot;
    this.miracastDeviceList = miracastDeviceList;
    this.noAvailableDevice = noAvailableDevice;
    this.rescan = rescan;
    this.searching = searching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerMiracastDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerMiracastDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, comes back and is passed to
    // bind, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.view_cain_player_miracast_device, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerMiracastDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the view that was missing. Lookups
    // run in the order written and stop at the first failure.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Casts the root with no lookup, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      LinearLayout danmakuSettingRoot = (LinearLayout) rootView;

      id = R.id.miracastDeviceList;
      RecyclerView miracastDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (miracastDeviceList == null) {
        break missingId;
      }

      id = R.id.no_available_device;
      LinearLayout noAvailableDevice = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableDevice == null) {
        break missingId;
      }

      id = R.id.rescan;
      TextView rescan = ViewBindings.findChildViewById(rootView, id);
      if (rescan == null) {
        break missingId;
      }

      id = R.id.searching;
      LinearLayout searching = ViewBindings.findChildViewById(rootView, id);
      if (searching == null) {
        break missingId;
      }

      return new ViewCainPlayerMiracastDeviceBinding((LinearLayout) rootView, close,
          danmakuSettingRoot, miracastDeviceList, noAvailableDevice, rescan, searching);
    }
    // getResourceName gives the readable name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
