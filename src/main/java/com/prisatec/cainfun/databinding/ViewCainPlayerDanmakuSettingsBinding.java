/*
 * Binds the danmaku settings layout: a LinearLayout root that holds three SeekBars with a TextView
 * beside each, two RelativeLayouts with their select ImageViews, three type ImageViews and a close
 * TextView. Callers get an instance from inflate, which inflates the layout and passes its root to
 * bind, or they call bind on a root that was inflated elsewhere. bind looks up every child by id,
 * stops at the first one that is absent and throws a NullPointerException that names it, so every
 * field of a returned binding is set. The instance holds only references to views owned by the
 * layout and keeps no other state.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class ViewCainPlayerDanmakuSettingsBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same view object as danmakuSettingRoot, because bind casts the one
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout colorVip;

  @NonNull
  public final ImageView colorVipSelect;

  @NonNull
  public final RelativeLayout colorWhite;

  @NonNull
  public final ImageView colorWhiteSelect;

  @NonNull
  public final SeekBar danmakuAlphaBar;

  @NonNull
  public final TextView danmakuAlphaText;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the object getRoot()
   * returns, not a child.
   */
  @NonNull
  public final LinearLayout danmakuSettingRoot;

  @NonNull
  public final TextView danmakuSettingsClose;

  @NonNull
  public final SeekBar danmakuSizeBar;

  @NonNull
  public final TextView danmakuSizeText;

  @NonNull
  public final SeekBar danmakuSpeedBar;

  @NonNull
  public final TextView danmakuSpeedText;

  @NonNull
  public final ImageView typeBottom;

  @NonNull
  public final ImageView typeScroll;

  @NonNull
  public final ImageView typeTop;

  /**
   * Private, so instances come only from bind. It stores the views as given and checks none of
   * them, because bind has already rejected every null before calling it.
   */
  private ViewCainPlayerDanmakuSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout colorVip, @NonNull ImageView colorVipSelect,
      @NonNull RelativeLayout colorWhite, @NonNull ImageView colorWhiteSelect,
      @NonNull SeekBar danmakuAlphaBar, @NonNull TextView danmakuAlphaText,
      @NonNull LinearLayout danmakuSettingRoot, @NonNull TextView danmakuSettingsClose,
      @NonNull SeekBar danmakuSizeBar, @NonNull TextView danmakuSizeText,
      @NonNull SeekBar danmakuSpeedBar, @NonNull TextView danmakuSpeedText,
      @NonNull ImageView typeBottom, @NonNull ImageView typeScroll, @NonNull ImageView typeTop) {
    this.rootView = rootView;
    this.colorVip = colorVip;
    this.colorVipSelect = colorVipSelect;
    this.colorWhite = colorWhite;
    this.colorWhiteSelect = colorWhiteSelect;
    this.danmakuAlphaBar = danmakuAlphaBar;
    this.danmakuAlphaText = danmakuAlphaText;
    this.danmakuSettingRoot = danmakuSettingRoot;
    this.danmakuSettingsClose = danmakuSettingsClose;
    this.danmakuSizeBar = danmakuSizeBar;
    this.danmakuSizeText = danmakuSizeText;
    this.danmakuSpeedBar = danmakuSpeedBar;
    this.danmakuSpeedText = danmakuSpeedText;
    this.typeBottom = typeBottom;
    this.typeScroll = typeScroll;
    this.typeTop = typeTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerDanmakuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerDanmakuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent yet still return the inflated root. With true it would return parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_cain_player_danmaku_settings, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. Adding
    // it after inflation means bind still receives the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerDanmakuSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before it searches, so when a break leaves this block, id holds the
    // first id that was not found. For example, if colorVip exists but colorVipSelect does not,
    // the scan stops there and the later ids are never looked up.
    missingId: {
      id = R.id.colorVip;
      // findChildViewById searches the views under rootView. A null result means the layout has no
      // view with that id.
      RelativeLayout colorVip = ViewBindings.findChildViewById(rootView, id);
      if (colorVip == null) {
        break missingId;
      }

      id = R.id.colorVipSelect;
      ImageView colorVipSelect = ViewBindings.findChildViewById(rootView, id);
      if (colorVipSelect == null) {
        break missingId;
      }

      id = R.id.colorWhite;
      RelativeLayout colorWhite = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite == null) {
        break missingId;
      }

      id = R.id.colorWhiteSelect;
      ImageView colorWhiteSelect = ViewBindings.findChildViewById(rootView, id);
      if (colorWhiteSelect == null) {
        break missingId;
      }

      id = R.id.danmakuAlphaBar;
      SeekBar danmakuAlphaBar = ViewBindings.findChildViewById(rootView, id);
      if (danmakuAlphaBar == null) {
        break missingId;
      }

      id = R.id.danmakuAlphaText;
      TextView danmakuAlphaText = ViewBindings.findChildViewById(rootView, id);
      if (danmakuAlphaText == null) {
        break missingId;
      }

      // This is a cast with no lookup, so a root that is not a LinearLayout fails here with a
      // ClassCastException instead of the missing-id error.
      LinearLayout danmakuSettingRoot = (LinearLayout) rootView;

      id = R.id.danmakuSettingsClose;
      TextView danmakuSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (danmakuSettingsClose == null) {
        break missingId;
      }

      id = R.id.danmakuSizeBar;
      SeekBar danmakuSizeBar = ViewBindings.findChildViewById(rootView, id);
      if (danmakuSizeBar == null) {
        break missingId;
      }

      id = R.id.danmakuSizeText;
      TextView danmakuSizeText = ViewBindings.findChildViewById(rootView, id);
      if (danmakuSizeText == null) {
        break missingId;
      }

      id = R.id.danmakuSpeedBar;
      SeekBar danmakuSpeedBar = ViewBindings.findChildViewById(rootView, id);
      if (danmakuSpeedBar == null) {
        break missingId;
      }

      id = R.id.danmakuSpeedText;
      TextView danmakuSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (danmakuSpeedText == null) {
        break missingId;
      }

      id = R.id.typeBottom;
      ImageView typeBottom = ViewBindings.findChildViewById(rootView, id);
      if (typeBottom == null) {
        break missingId;
      }

      id = R.id.typeScroll;
      ImageView typeScroll = ViewBindings.findChildViewById(rootView, id);
      if (typeScroll == null) {
        break missingId;
      }

      id = R.id.typeTop;
      ImageView typeTop = ViewBindings.findChildViewById(rootView, id);
      if (typeTop == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The same root object is passed twice,
      // once as rootView and once as danmakuSettingRoot.
      return new ViewCainPlayerDanmakuSettingsBinding((LinearLayout) rootView, colorVip,
          colorVipSelect, colorWhite, colorWhiteSelect, danmakuAlphaBar, danmakuAlphaText,
          danmakuSettingRoot, danmakuSettingsClose, danmakuSizeBar, danmakuSizeText,
          danmakuSpeedBar, danmakuSpeedText, typeBottom, typeScroll, typeTop);
    }
    // Turns the numeric id into its resource name, so the message names the absent view instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
