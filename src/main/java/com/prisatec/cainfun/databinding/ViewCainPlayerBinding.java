/*
 * Holds typed references to the root RelativeLayout of the player layout and to 36 views found
 * under it by id, so callers look each one up only once. Both inflate overloads build the tree
 * from R.layout.view_cain_player and pass it to bind. bind is the only caller of the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. bind checks every
 * id in a fixed order, then either returns a binding with all fields filled or throws. The binding
 * keeps no other state and never changes the views it finds.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.player.CainPlayerController;
import com.prisatec.cainfun.weiget.player.DanmakuList;
import com.prisatec.cainfun.weiget.player.DanmakuSettings;
import com.prisatec.cainfun.weiget.player.MiracastDevice;
import com.prisatec.cainfun.weiget.player.PlayLineSelector;
import com.prisatec.cainfun.weiget.player.SpeedSelector;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot(); the root is
 * narrowed to RelativeLayout for callers that know this class.
 */
public final class ViewCainPlayerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(); it is the same object that was passed to bind,
   * cast rather than copied.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cainLoadImgRoot;

  @NonNull
  public final ImageView cainLoadingImg;

  /**
   * Typed as plain View, like every other *Close field, so only View methods such as
   * setOnClickListener are available without a cast; any View subclass in the layout satisfies the
   * lookup for this id.
   */
  @NonNull
  public final View cainPlayerDanmakuListClose;

  @NonNull
  public final LinearLayout cainPlayerDanmakuListRoot;

  @NonNull
  public final View cainPlayerDanmakuSettingClose;

  @NonNull
  public final RelativeLayout cainPlayerDanmakuSettingRoot;

  /**
   * A project widget type: if the layout puts a different class under this id, bind fails with
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final DanmakuSettings cainPlayerDanmakuSettings;

  @NonNull
  public final ProgressBar cainPlayerLightProgress;

  @NonNull
  public final LinearLayout cainPlayerLightRoot;

  @NonNull
  public final LinearLayout cainPlayerLoadingRoot;

  @NonNull
  public final TextView cainPlayerLoadingSubTitle;

  @NonNull
  public final TextView cainPlayerLoadingTitle;

  @NonNull
  public final TextView cainPlayerLongClickRateText;

  @NonNull
  public final View cainPlayerMiracastClose;

  @NonNull
  public final RelativeLayout cainPlayerMiracastRoot;

  @NonNull
  public final View cainPlayerPlayLineSelectorClose;

  @NonNull
  public final LinearLayout cainPlayerPlayLineSelectorRoot;

  @NonNull
  public final SeekBar cainPlayerScrollPreviewBar;

  @NonNull
  public final TextView cainPlayerScrollPreviewMax;

  @NonNull
  public final TextView cainPlayerScrollPreviewNow;

  @NonNull
  public final LinearLayout cainPlayerScrollPreviewRoot;

  @NonNull
  public final View cainPlayerSettingsClose;

  @NonNull
  public final LinearLayout cainPlayerSettingsRoot;

  @NonNull
  public final LinearLayout cainPlayerSpeedPlayingRoot;

  @NonNull
  public final View cainPlayerSpeedSelectorClose;

  @NonNull
  public final LinearLayout cainPlayerSpeedSelectorRoot;

  @NonNull
  public final LinearLayout cainPlayerVoiceRoot;

  @NonNull
  public final ProgressBar cainPlayerVolumeProgress;

  /**
   * R.id.danmakuList is also looked up by ViewCainPlayerDanmakuListBinding, where it must be a
   * RecyclerView; each bind searches only under the root it is given, so which view is found
   * depends on that root.
   */
  @NonNull
  public final DanmakuList danmakuList;

  @NonNull
  public final MiracastDevice miracastDeviceList;

  /**
   * Same class as vipDanmakuView but a separate required view under its own id; bind needs both.
   */
  @NonNull
  public final DanmakuView normalDanmakuView;

  @NonNull
  public final PlayLineSelector playLineSelector;

  @NonNull
  public final CainPlayerController playerController;

  @NonNull
  public final SpeedSelector speedSelector;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final DanmakuView vipDanmakuView;

  /**
   * Private so instances come only from bind; many parameters share a type (View, LinearLayout,
   * TextView), so swapping two in the call from bind would compile yet bind the wrong views, and
   * this order must stay in step with that call.
   */
  private ViewCainPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cainLoadImgRoot, @NonNull ImageView cainLoadingImg,
      @NonNull View cainPlayerDanmakuListClose, @NonNull LinearLayout cainPlayerDanmakuListRoot,
      @NonNull View cainPlayerDanmakuSettingClose,
      @NonNull RelativeLayout cainPlayerDanmakuSettingRoot,
      @NonNull DanmakuSettings cainPlayerDanmakuSettings,
      @NonNull ProgressBar cainPlayerLightProgress, @NonNull LinearLayout cainPlayerLightRoot,
      @NonNull LinearLayout cainPlayerLoadingRoot, @NonNull TextView cainPlayerLoadingSubTitle,
      @NonNull TextView cainPlayerLoadingTitle, @NonNull TextView cainPlayerLongClickRateText,
      @NonNull View cainPlayerMiracastClose, @NonNull RelativeLayout cainPlayerMiracastRoot,
      @NonNull View cainPlayerPlayLineSelectorClose,
      @NonNull LinearLayout cainPlayerPlayLineSelectorRoot,
      @NonNull SeekBar cainPlayerScrollPreviewBar, @NonNull TextView cainPlayerScrollPreviewMax,
      @NonNull TextView cainPlayerScrollPreviewNow,
      @NonNull LinearLayout cainPlayerScrollPreviewRoot, @NonNull View cainPlayerSettingsClose,
      @NonNull LinearLayout cainPlayerSettingsRoot,
      @NonNull LinearLayout cainPlayerSpeedPlayingRoot,
      @NonNull View cainPlayerSpeedSelectorClose, @NonNull LinearLayout cainPlayerSpeedSelectorRoot,
      @NonNull LinearLayout cainPlayerVoiceRoot, @NonNull ProgressBar cainPlayerVolumeProgress,
      @NonNull DanmakuList danmakuList, @NonNull MiracastDevice miracastDeviceList,
      @NonNull DanmakuView normalDanmakuView, @NonNull PlayLineSelector playLineSelector,
      @NonNull CainPlayerController playerController, @NonNull SpeedSelector speedSelector,
      @NonNull TXCloudVideoView videoView, @NonNull DanmakuView vipDanmakuView) {
    this.rootView = rootView;
    this.cainLoadImgRoot = cainLoadImgRoot;
    this.cainLoadingImg = cainLoadingImg;
    this.cainPlayerDanmakuListClose = cainPlayerDanmakuListClose;
    this.cainPlayerDanmakuListRoot = cainPlayerDanmakuListRoot;
    this.cainPlayerDanmakuSettingClose = cainPlayerDanmakuSettingClose;
    this.cainPlayerDanmakuSettingRoot = cainPlayerDanmakuSettingRoot;
    this.cainPlayerDanmakuSettings = cainPlayerDanmakuSettings;
    this.cainPlayerLightProgress = cainPlayerLightProgress;
    this.cainPlayerLightRoot = cainPlayerLightRoot;
    this.cainPlayerLoadingRoot = cainPlayerLoadingRoot;
    this.cainPlayerLoadingSubTitle = cainPlayerLoadingSubTitle;
    this.cainPlayerLoadingTitle = cainPlayerLoadingTitle;
    this.cainPlayerLongClickRateText = cainPlayerLongClickRateText;
    this.cainPlayerMiracastClose = cainPlayerMiracastClose;
    this.cainPlayerMiracastRoot = cainPlayerMiracastRoot;
    this.cainPlayerPlayLineSelectorClose = cainPlayerPlayLineSelectorClose;
    this.cainPlayerPlayLineSelectorRoot = cainPlayerPlayLineSelectorRoot;
    this.cainPlayerScrollPreviewBar = cainPlayerScrollPreviewBar;
    this.cainPlayerScrollPreviewMax = cainPlayerScrollPreviewMax;
    this.cainPlayerScrollPreviewNow = cainPlayerScrollPreviewNow;
    this.cainPlayerScrollPreviewRoot = cainPlayerScrollPreviewRoot;
    this.cainPlayerSettingsClose = cainPlayerSettingsClose;
    this.cainPlayerSettingsRoot = cainPlayerSettingsRoot;
    this.cainPlayerSpeedPlayingRoot = cainPlayerSpeedPlayingRoot;
    this.cainPlayerSpeedSelectorClose = cainPlayerSpeedSelectorClose;
    this.cainPlayerSpeedSelectorRoot = cainPlayerSpeedSelectorRoot;
    this.cainPlayerVoiceRoot = cainPlayerVoiceRoot;
    this.cainPlayerVolumeProgress = cainPlayerVolumeProgress;
    this.danmakuList = danmakuList;
    this.miracastDeviceList = miracastDeviceList;
    this.normalDanmakuView = normalDanmakuView;
    this.playLineSelector = playLineSelector;
    this.playerController = playerController;
    this.speedSelector = speedSelector;
    this.videoView = videoView;
    this.vipDanmakuView = vipDanmakuView;
  }

  /**
   * Covariant return narrows ViewBinding's View to RelativeLayout; it returns the view given to
   * bind, which after inflate is the layout root, not the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve
   * against; the caller attaches the returned root itself.
   */
  @NonNull
  public static ViewCainPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and it returns the layout root; with true it would return parent,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.view_cain_player, parent, false);
    if (attachToParent) {
      // Done by hand after params exist; attachToParent true needs a non-null parent, since
      // addView is called on it directly.
      parent.addView(root);
    }
    // The tree goes to bind at once, so a layout lacking any required id fails at inflation time,
    // not at first use of a field.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because the last step casts it. Lookups run in field order,
   * and only the first missing id is reported: if both speedSelector and videoView are absent,
   * speedSelector is checked first, so the message names only it.
   */
  @NonNull
  public static ViewCainPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // A labelled block rather than a loop gives all 36 checks one shared exit; control cannot fall
    // out of the block's end, because its last statement returns.
    missingId:
    {
      // id is set before each lookup, so at any break it holds exactly the id that was just
      // checked.
      id = R.id.cainLoadImgRoot;
      // findChildViewById returns a generic type, so the assignment casts to the local's class; a
      // view of the wrong class under this id throws ClassCastException here.
      RelativeLayout cainLoadImgRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainLoadImgRoot == null) {
        break missingId;
      }

      id = R.id.cainLoadingImg;
      ImageView cainLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cainLoadingImg == null) {
        break missingId;
      }

      id = R.id.cainPlayerDanmakuListClose;
      View cainPlayerDanmakuListClose = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerDanmakuListClose == null) {
        break missingId;
      }

      id = R.id.cainPlayerDanmakuListRoot;
      LinearLayout cainPlayerDanmakuListRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerDanmakuListRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerDanmakuSettingClose;
      View cainPlayerDanmakuSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerDanmakuSettingClose == null) {
        break missingId;
      }

      id = R.id.cainPlayerDanmakuSettingRoot;
      RelativeLayout cainPlayerDanmakuSettingRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerDanmakuSettingRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerDanmakuSettings;
      DanmakuSettings cainPlayerDanmakuSettings = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerDanmakuSettings == null) {
        break missingId;
      }

      id = R.id.cainPlayerLightProgress;
      ProgressBar cainPlayerLightProgress = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLightProgress == null) {
        break missingId;
      }

      id = R.id.cainPlayerLightRoot;
      LinearLayout cainPlayerLightRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLightRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerLoadingRoot;
      LinearLayout cainPlayerLoadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLoadingRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerLoadingSubTitle;
      TextView cainPlayerLoadingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLoadingSubTitle == null) {
        break missingId;
      }

      id = R.id.cainPlayerLoadingTitle;
      TextView cainPlayerLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLoadingTitle == null) {
        break missingId;
      }

      id = R.id.cainPlayerLongClickRateText;
      TextView cainPlayerLongClickRateText = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLongClickRateText == null) {
        break missingId;
      }

      id = R.id.cainPlayerMiracastClose;
      View cainPlayerMiracastClose = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerMiracastClose == null) {
        break missingId;
      }

      id = R.id.cainPlayerMiracastRoot;
      RelativeLayout cainPlayerMiracastRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerMiracastRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerPlayLineSelectorClose;
      View cainPlayerPlayLineSelectorClose = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerPlayLineSelectorClose == null) {
        break missingId;
      }

      id = R.id.cainPlayerPlayLineSelectorRoot;
      LinearLayout cainPlayerPlayLineSelectorRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerPlayLineSelectorRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerScrollPreviewBar;
      SeekBar cainPlayerScrollPreviewBar = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerScrollPreviewBar == null) {
        break missingId;
      }

      id = R.id.cainPlayerScrollPreviewMax;
      TextView cainPlayerScrollPreviewMax = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerScrollPreviewMax == null) {
        break missingId;
      }

      id = R.id.cainPlayerScrollPreviewNow;
      TextView cainPlayerScrollPreviewNow = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerScrollPreviewNow == null) {
        break missingId;
      }

      id = R.id.cainPlayerScrollPreviewRoot;
      LinearLayout cainPlayerScrollPreviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerScrollPreviewRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerSettingsClose;
      View cainPlayerSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerSettingsClose == null) {
        break missingId;
      }

      id = R.id.cainPlayerSettingsRoot;
      LinearLayout cainPlayerSettingsRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerSettingsRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerSpeedPlayingRoot;
      LinearLayout cainPlayerSpeedPlayingRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerSpeedPlayingRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerSpeedSelectorClose;
      View cainPlayerSpeedSelectorClose = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerSpeedSelectorClose == null) {
        break missingId;
      }

      id = R.id.cainPlayerSpeedSelectorRoot;
      LinearLayout cainPlayerSpeedSelectorRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerSpeedSelectorRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerVoiceRoot;
      LinearLayout cainPlayerVoiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerVoiceRoot == null) {
        break missingId;
      }

      id = R.id.cainPlayerVolumeProgress;
      ProgressBar cainPlayerVolumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerVolumeProgress == null) {
        break missingId;
      }

      id = R.id.danmakuList;
      DanmakuList danmakuList = ViewBindings.findChildViewById(rootView, id);
      if (danmakuList == null) {
        break missingId;
      }

      id = R.id.miracastDeviceList;
      MiracastDevice miracastDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (miracastDeviceList == null) {
        break missingId;
      }

      id = R.id.normalDanmakuView;
      DanmakuView normalDanmakuView = ViewBindings.findChildViewById(rootView, id);
      if (normalDanmakuView == null) {
        break missingId;
      }

      id = R.id.playLineSelector;
      PlayLineSelector playLineSelector = ViewBindings.findChildViewById(rootView, id);
      if (playLineSelector == null) {
        break missingId;
      }

      id = R.id.playerController;
      CainPlayerController playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      id = R.id.speedSelector;
      SpeedSelector speedSelector = ViewBindings.findChildViewById(rootView, id);
      if (speedSelector == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.vipDanmakuView;
      DanmakuView vipDanmakuView = ViewBindings.findChildViewById(rootView, id);
      if (vipDanmakuView == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded; the argument order must match the constructor,
      // and the cast of rootView is where a non-RelativeLayout root fails.
      return new ViewCainPlayerBinding((RelativeLayout) rootView, cainLoadImgRoot, cainLoadingImg,
          cainPlayerDanmakuListClose, cainPlayerDanmakuListRoot, cainPlayerDanmakuSettingClose,
          cainPlayerDanmakuSettingRoot, cainPlayerDanmakuSettings, cainPlayerLightProgress,
          cainPlayerLightRoot, cainPlayerLoadingRoot, cainPlayerLoadingSubTitle,
          cainPlayerLoadingTitle, cainPlayerLongClickRateText, cainPlayerMiracastClose,
          cainPlayerMiracastRoot, cainPlayerPlayLineSelectorClose, cainPlayerPlayLineSelectorRoot,
          cainPlayerScrollPreviewBar, cainPlayerScrollPreviewMax, cainPlayerScrollPreviewNow,
          cainPlayerScrollPreviewRoot, cainPlayerSettingsClose, cainPlayerSettingsRoot,
          cainPlayerSpeedPlayingRoot, cainPlayerSpeedSelectorClose, cainPlayerSpeedSelectorRoot,
          cainPlayerVoiceRoot, cainPlayerVolumeProgress, danmakuList, miracastDeviceList,
          normalDanmakuView, playLineSelector, playerController, speedSelector, videoView, vipDanmakuView);
    }
    // getResourceName gives the package:type/entry form, so a missing videoView reads as something
    // ending in id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, which keeps the @NonNull contract; no partially filled
    // binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
