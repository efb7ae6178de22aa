/*
 * Gives typed access to the views of the view_cain_player_controller layout, so callers can reach
 * each control without their own findViewById calls. Either inflate overload inflates the layout
 * and attaches it to a parent only when asked. It then hands the root to bind, which looks up all
 * 54 child views by id and passes them to the private constructor. bind stops at the first id it
 * cannot find and throws a NullPointerException naming that id, so a binding either holds every
 * view or is never created. Once built, the object holds only these final references.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.MarqueeTextView;
import com.prisatec.cainfun.weiget.icon.BatteryView;
import com.prisatec.cainfun.weiget.player.BriefVideoProgressBar;
import com.prisatec.cainfun.weiget.player.PlayerProgressBar;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once there, so a binding's references never change after it is returned.
 */
public final class ViewCainPlayerControllerBinding implements ViewBinding {
  /**
   * The root view given to bind, exposed through getRoot. bind casts it to LinearLayout, so the
   * layout's top element must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field has the exact class that bind assigns its lookup result to. If the layout
   * changes a view to a class that is neither this type nor a subclass of it, the assignment in
   * bind throws a ClassCastException, even though the null check passes.
   */
  @NonNull
  public final BriefVideoProgressBar cainBriefProgressBar;

  @NonNull
  public final TextView cainControllerContinue;

  @NonNull
  public final ImageView cainControllerDanmakuListIcon;

  @NonNull
  public final LinearLayout cainControllerFullBottom;

  @NonNull
  public final LinearLayout cainControllerFullTop;

  @NonNull
  public final TextView cainControllerLastPositionClose;

  @NonNull
  public final LinearLayout cainControllerLastPositionRoot;

  @NonNull
  public final TextView cainControllerLastPositionText;

  @NonNull
  public final LinearLayout cainControllerLeftExtraButtonListRoot;

  @NonNull
  public final ImageView cainControllerMiracast;

  @NonNull
  public final LinearLayout cainControllerNormalBottom;

  @NonNull
  public final LinearLayout cainControllerNormalTop;

  @NonNull
  public final LinearLayout cainControllerRightExtraButtonListRoot;

  @NonNull
  public final ImageView cainControllerSettingsIcon;

  @NonNull
  public final TextView cainControllerWillReplyCancel;

  @NonNull
  public final LinearLayout cainControllerWillReplyRoot;

  @NonNull
  public final RelativeLayout cainPlayLeftFastForward;

  @NonNull
  public final RelativeLayout cainPlayLeftSnapshot;

  @NonNull
  public final RelativeLayout cainPlayRightFastForward;

  @NonNull
  public final RelativeLayout cainPlayRightSnapshot;

  @NonNull
  public final RelativeLayout cainPlayerLeftLock;

  @NonNull
  public final RelativeLayout cainPlayerRightLock;

  @NonNull
  public final RelativeLayout controllerGestureBoard;

  @NonNull
  public final TextView fullBatteryText;

  @NonNull
  public final BatteryView fullBatteryView;

  @NonNull
  public final LinearLayout fullDanmakuEditRoot;

  @NonNull
  public final LinearLayout fullDanmakuInputRoot;

  @NonNull
  public final ImageView fullExitPlayIcon;

  @NonNull
  public final TextView fullNetworkTypeText;

  @NonNull
  public final TextView fullPlayConfirmSendDanmaku;

  @NonNull
  public final ImageView fullPlayDanmakuIcon;

  @NonNull
  public final ImageView fullPlayDanmakuSettingsIcon;

  @NonNull
  public final EditText fullPlayInputDanmaku;

  @NonNull
  public final ImageView fullPlayNextPlayLineIcon;

  @NonNull
  public final PlayerProgressBar fullPlayerProgressBar;

  @NonNull
  public final ImageView fullPlayerStatusIcon;

  @NonNull
  public final TextView fullSelectPlayLine;

  @NonNull
  public final TextView fullSpeedText;

  @NonNull
  public final TextView fullTextTime;

  @NonNull
  public final MarqueeTextView fullTextTitle;

  @NonNull
  public final TextView fullVideoMax;

  @NonNull
  public final TextView fullVideoNow;

  @NonNull
  public final ImageView leftLockIcon;

  @NonNull
  public final TextView normalBatteryText;

  @NonNull
  public final BatteryView normalBatteryView;

  @NonNull
  public final ImageView normalExitPlayIcon;

  @NonNull
  public final ImageView normalIntoFullScreen;

  @NonNull
  public final PlayerProgressBar normalPlayerProgressBar;

  @NonNull
  public final ImageView normalPlayerStatusIcon;

  @NonNull
  public final MarqueeTextView normalTextTitle;

  @NonNull
  public final TextView normalTimeText;

  @NonNull
  public final TextView normalVideoMax;

  @NonNull
  public final TextView normalVideoNow;

  @NonNull
  public final ImageView rightLockIcon;

  /**
   * Takes the root plus one argument per public field, in the order bind passes them. Many
   * neighbouring parameters share a type, such as runs of TextView and LinearLayout arguments, so
   * swapping two of them still compiles. Edits here and in bind must keep the two orders aligned.
   */
  private ViewCainPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull BriefVideoProgressBar cainBriefProgressBar,
      @NonNull TextView cainControllerContinue, @NonNull ImageView cainControllerDanmakuListIcon,
      @NonNull LinearLayout cainControllerFullBottom, @NonNull LinearLayout cainControllerFullTop,
      @NonNull TextView cainControllerLastPositionClose,
      @NonNull LinearLayout cainControllerLastPositionRoot,
      @NonNull TextView cainControllerLastPositionText,
      @NonNull LinearLayout cainControllerLeftExtraButtonListRoot,
      @NonNull ImageView cainControllerMiracast,
      @NonNull LinearLayout cainControllerNormalBottom,
      @NonNull LinearLayout cainControllerNormalTop,
      @NonNull LinearLayout cainControllerRightExtraButtonListRoot,
      @NonNull ImageView cainControllerSettingsIcon,
      @NonNull TextView cainControllerWillReplyCancel,
      @NonNull LinearLayout cainControllerWillReplyRoot,
      @NonNull RelativeLayout cainPlayLeftFastForward, @NonNull RelativeLayout cainPlayLeftSnapshot,
      @NonNull RelativeLayout cainPlayRightFastForward,
      @NonNull RelativeLayout cainPlayRightSnapshot, @NonNull RelativeLayout cainPlayerLeftLock,
      @NonNull RelativeLayout cainPlayerRightLock, @NonNull RelativeLayout controllerGestureBoard,
      @NonNull TextView fullBatteryText, @NonNull BatteryView fullBatteryView,
      @NonNull LinearLayout fullDanmakuEditRoot, @NonNull LinearLayout fullDanmakuInputRoot,
      @NonNull ImageView fullExitPlayIcon, @NonNull TextView fullNetworkTypeText,
      @NonNull TextView fullPlayConfirmSendDanmaku, @NonNull ImageView fullPlayDanmakuIcon,
      @NonNull ImageView fullPlayDanmakuSettingsIcon, @NonNull EditText fullPlayInputDanmaku,
      @NonNull ImageView fullPlayNextPlayLineIcon,
      @NonNull PlayerProgressBar fullPlayerProgressBar, @NonNull ImageView fullPlayerStatusIcon,
      @NonNull TextView fullSelectPlayLine, @NonNull TextView fullSpeedText,
      @NonNull TextView fullTextTime, @NonNull MarqueeTextView fullTextTitle,
      @NonNull TextView fullVideoMax, @NonNull TextView fullVideoNow,
      @NonNull ImageView leftLockIcon, @NonNull TextView normalBatteryText,
      @NonNull BatteryView normalBatteryView, @NonNull ImageView normalExitPlayIcon,
      @NonNull ImageView normalIntoFullScreen, @NonNull PlayerProgressBar normalPlayerProgressBar,
      @NonNull ImageView normalPlayerStatusIcon, @NonNull MarqueeTextView normalTextTitle,
      @NonNull TextView normalTimeText, @NonNull TextView normalVideoMax,
      @NonNull TextView normalVideoNow, @NonNull ImageView rightLockIcon) {
    // Plain assignments with no checks. Every argument is non-null because bind breaks out before
    // reaching this constructor whenever a lookup returns null.
    this.rootView = rootView;
    this.cainBriefProgressBar = cainBriefProgressBar;
    this.cainControllerContinue = cainControllerContinue;
    this.cainControllerDanmakuListIcon = cainControllerDanmakuListIcon;
    this.cainControllerFullBottom = cainControllerFullBottom;
    this.cainControllerFullTop = cainControllerFullTop;
    this.cainControllerLastPositionClose = cainControllerLastPositionClose;
    this.cainControllerLastPositionRoot = cainControllerLastPositionRoot;
    this.cainControllerLastPositionText = cainControllerLastPositionText;
    this.cainControllerLeftExtraButtonListRoot = cainControllerLeftExtraButtonListRoot;
    this.cainControllerMiracast = cainControllerMiracast;
    this.cainControllerNormalBottom = cainControllerNormalBottom;
    this.cainControllerNormalTop = cainControllerNormalTop;
    this.cainControllerRightExtraButtonListRoot = cainControllerRightExtraButtonListRoot;
    this.cainControllerSettingsIcon = cainControllerSettingsIcon;
    this.cainControllerWillReplyCancel = cainControllerWillReplyCancel;
    this.cainControllerWillReplyRoot = cainControllerWillReplyRoot;
    this.cainPlayLeftFastForward = cainPlayLeftFastForward;
    this.cainPlayLeftSnapshot = cainPlayLeftSnapshot;
    this.cainPlayRightFastForward = cainPlayRightFastForward;
    this.cainPlayRightSnapshot = cainPlayRightSnapshot;
    this.cainPlayerLeftLock = cainPlayerLeftLock;
    this.cainPlayerRightLock = cainPlayerRightLock;
    this.controllerGestureBoard = controllerGestureBoard;
    this.fullBatteryText = fullBatteryText;
    this.fullBatteryView = fullBatteryView;
    this.fullDanmakuEditRoot = fullDanmakuEditRoot;
    this.fullDanmakuInputRoot = fullDanmakuInputRoot;
    this.fullExitPlayIcon = fullExitPlayIcon;
    this.fullNetworkTypeText = fullNetworkTypeText;
    this.fullPlayConfirmSendDanmaku = fullPlayConfirmSendDanmaku;
    this.fullPlayDanmakuIcon = fullPlayDanmakuIcon;
    this.fullPlayDanmakuSettingsIcon = fullPlayDanmakuSettingsIcon;
    this.fullPlayInputDanmaku = fullPlayInputDanmaku;
    this.fullPlayNextPlayLineIcon = fullPlayNextPlayLineIcon;
    this.fullPlayerProgressBar = fullPlayerProgressBar;
    this.fullPlayerStatusIcon = fullPlayerStatusIcon;
    this.fullSelectPlayLine = fullSelectPlayLine;
    this.fullSpeedText = fullSpeedText;
    this.fullTextTime = fullTextTime;
    this.fullTextTitle = fullTextTitle;
    this.fullVideoMax = fullVideoMax;
    this.fullVideoNow = fullVideoNow;
    this.leftLockIcon = leftLockIcon;
    this.normalBatteryText = normalBatteryText;
    this.normalBatteryView = normalBatteryView;
    this.normalExitPlayIcon = normalExitPlayIcon;
    this.normalIntoFullScreen = normalIntoFullScreen;
    this.normalPlayerProgressBar = normalPlayerProgressBar;
    this.normalPlayerStatusIcon = normalPlayerStatusIcon;
    this.normalTextTitle = normalTextTitle;
    this.normalTimeText = normalTimeText;
    this.normalVideoMax = normalVideoMax;
    this.normalVideoNow = normalVideoNow;
    this.rightLockIcon = rightLockIcon;
  }

  /**
   * The LinearLayout return type narrows ViewBinding's View result, so callers can use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the inflater builds no layout parameters for
   * the root. The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ViewCainPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination under which the
    // other overload never touches parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ViewCainPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when the caller asked to attach. Passing
    // parent still lets it build layout parameters for the root from that parent, while the
    // explicit addView below does the attaching. As a result, the root handed to bind is the
    // layout's own view rather than the parent, which is what inflate returns when attaching.
    View root = inflater.inflate(R.layout.view_cain_player_controller, parent, false);
    // Attaching happens before bind runs, so if a required child is missing, the root is already
    // inside parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id surfaces here as a NullPointerException from bind, never as a null field in
    // the returned binding.
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in field order and builds the binding. rootView may
   * come from inflate or from any view the caller obtained elsewhere, provided it is a
   * LinearLayout whose subtree contains all 54 ids.
   */
  @NonNull
  public static ViewCainPlayerControllerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it by name.
    int id;
    // Labeled block: each failed lookup jumps past the constructor call to the throw at the end,
    // giving one error path instead of 54 separate throws. The block is left only through a break,
    // because its last statement returns.
    missingId: {
      // findChildViewById asks each direct child of rootView to find the id in its own subtree and
      // returns the first match, or null. rootView's own id is never matched, and a rootView that
      // is not a ViewGroup makes this first lookup fail.
      id = R.id.cainBriefProgressBar;
      BriefVideoProgressBar cainBriefProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cainBriefProgressBar == null) {
        // Breaking here leaves id at R.id.cainBriefProgressBar, which the error message then
        // names. Lookups run strictly in this order, so when several views are absent only the
        // first one is reported.
        break missingId;
      }

      id = R.id.cainControllerContinue;
      TextView cainControllerContinue = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerContinue == null) {
        break missingId;
      }

      id = R.id.cainControllerDanmakuListIcon;
      ImageView cainControllerDanmakuListIcon = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerDanmakuListIcon == null) {
        break missingId;
      }

      id = R.id.cainControllerFullBottom;
      LinearLayout cainControllerFullBottom = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerFullBottom == null) {
        break missingId;
      }

      id = R.id.cainControllerFullTop;
      LinearLayout cainControllerFullTop = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerFullTop == null) {
        break missingId;
      }

      id = R.id.cainControllerLastPositionClose;
      TextView cainControllerLastPositionClose = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerLastPositionClose == null) {
        break missingId;
      }

      id = R.id.cainControllerLastPositionRoot;
      LinearLayout cainControllerLastPositionRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerLastPositionRoot == null) {
        break missingId;
      }

      id = R.id.cainControllerLastPositionText;
      TextView cainControllerLastPositionText = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerLastPositionText == null) {
        break missingId;
      }

      id = R.id.cainControllerLeftExtraButtonListRoot;
      LinearLayout cainControllerLeftExtraButtonListRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerLeftExtraButtonListRoot == null) {
        break missingId;
      }

      // Example: if only cainControllerMiracast is missing, the nine lookups before it succeed and
      // this one returns null. The break leaves id equal to R.id.cainControllerMiracast, so the
      // message ends with that view's full resource name, of the form
      // package:id/cainControllerMiracast.
      id = R.id.cainControllerMiracast;
      ImageView cainControllerMiracast = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerMiracast == null) {
        break missingId;
      }

      id = R.id.cainControllerNormalBottom;
      LinearLayout cainControllerNormalBottom = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerNormalBottom == null) {
        break missingId;
      }

      id = R.id.cainControllerNormalTop;
      LinearLayout cainControllerNormalTop = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerNormalTop == null) {
        break missingId;
      }

      id = R.id.cainControllerRightExtraButtonListRoot;
      LinearLayout cainControllerRightExtraButtonListRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerRightExtraButtonListRoot == null) {
        break missingId;
      }

      id = R.id.cainControllerSettingsIcon;
      ImageView cainControllerSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerSettingsIcon == null) {
        break missingId;
      }

      id = R.id.cainControllerWillReplyCancel;
      TextView cainControllerWillReplyCancel = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerWillReplyCancel == null) {
        break missingId;
      }

      id = R.id.cainControllerWillReplyRoot;
      LinearLayout cainControllerWillReplyRoot = ViewBindings.findChildViewById(rootView, id);
      if (cainControllerWillReplyRoot == null) {
        break missingId;
      }

      // findChildViewById returns the first match it meets while walking the children in order. If
      // two views in the layout shared this id, only the first would be bound, and no error would
      // be raised.
      id = R.id.cainPlayLeftFastForward;
      RelativeLayout cainPlayLeftFastForward = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayLeftFastForward == null) {
        break missingId;
      }

      id = R.id.cainPlayLeftSnapshot;
      RelativeLayout cainPlayLeftSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayLeftSnapshot == null) {
        break missingId;
      }

      id = R.id.cainPlayRightFastForward;
      RelativeLayout cainPlayRightFastForward = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayRightFastForward == null) {
        break missingId;
      }

      id = R.id.cainPlayRightSnapshot;
      RelativeLayout cainPlayRightSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayRightSnapshot == null) {
        break missingId;
      }

      id = R.id.cainPlayerLeftLock;
      RelativeLayout cainPlayerLeftLock = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerLeftLock == null) {
        break missingId;
      }

      id = R.id.cainPlayerRightLock;
      RelativeLayout cainPlayerRightLock = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayerRightLock == null) {
        break missingId;
      }

      id = R.id.controllerGestureBoard;
      RelativeLayout controllerGestureBoard = ViewBindings.findChildViewById(rootView, id);
      if (controllerGestureBoard == null) {
        break missingId;
      }

      id = R.id.fullBatteryText;
      TextView fullBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (fullBatteryText == null) {
        break missingId;
      }

      // Lookups depend only on ids, so the BatteryView class appearing twice (fullBatteryView and
      // normalBatteryView) causes no mix-up; each field gets the view carrying its own id.
      id = R.id.fullBatteryView;
      BatteryView fullBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (fullBatteryView == null) {
        break missingId;
      }

      id = R.id.fullDanmakuEditRoot;
      LinearLayout fullDanmakuEditRoot = ViewBindings.findChildViewById(rootView, id);
      if (fullDanmakuEditRoot == null) {
        break missingId;
      }

      id = R.id.fullDanmakuInputRoot;
      LinearLayout fullDanmakuInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (fullDanmakuInputRoot == null) {
        break missingId;
      }

      id = R.id.fullExitPlayIcon;
      ImageView fullExitPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullExitPlayIcon == null) {
        break missingId;
      }

      id = R.id.fullNetworkTypeText;
      TextView fullNetworkTypeText = ViewBindings.findChildViewById(rootView, id);
      if (fullNetworkTypeText == null) {
        break missingId;
      }

      id = R.id.fullPlayConfirmSendDanmaku;
      TextView fullPlayConfirmSendDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayConfirmSendDanmaku == null) {
        break missingId;
      }

      id = R.id.fullPlayDanmakuIcon;
      ImageView fullPlayDanmakuIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayDanmakuIcon == null) {
        break missingId;
      }

      id = R.id.fullPlayDanmakuSettingsIcon;
      ImageView fullPlayDanmakuSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayDanmakuSettingsIcon == null) {
        break missingId;
      }

      // bind reads and changes no view state: text in fullPlayInputDanmaku, visibility and
      // listeners are left as they are. Calling bind again on the same root therefore yields a
      // second binding that points to the same view objects.
      id = R.id.fullPlayInputDanmaku;
      EditText fullPlayInputDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayInputDanmaku == null) {
        break missingId;
      }

      id = R.id.fullPlayNextPlayLineIcon;
      ImageView fullPlayNextPlayLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayNextPlayLineIcon == null) {
        break missingId;
      }

      id = R.id.fullPlayerProgressBar;
      PlayerProgressBar fullPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerProgressBar == null) {
        break missingId;
      }

      id = R.id.fullPlayerStatusIcon;
      ImageView fullPlayerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerStatusIcon == null) {
        break missingId;
      }

      id = R.id.fullSelectPlayLine;
      TextView fullSelectPlayLine = ViewBindings.findChildViewById(rootView, id);
      if (fullSelectPlayLine == null) {
        break missingId;
      }

      id = R.id.fullSpeedText;
      TextView fullSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (fullSpeedText == null) {
        break missingId;
      }

      id = R.id.fullTextTime;
      TextView fullTextTime = ViewBindings.findChildViewById(rootView, id);
      if (fullTextTime == null) {
        break missingId;
      }

      id = R.id.fullTextTitle;
      MarqueeTextView fullTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullTextTitle == null) {
        break missingId;
      }

      id = R.id.fullVideoMax;
      TextView fullVideoMax = ViewBindings.findChildViewById(rootView, id);
      if (fullVideoMax == null) {
        break missingId;
      }

      id = R.id.fullVideoNow;
      TextView fullVideoNow = ViewBindings.findChildViewById(rootView, id);
      if (fullVideoNow == null) {
        break missingId;
      }

      id = R.id.leftLockIcon;
      ImageView leftLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftLockIcon == null) {
        break missingId;
      }

      id = R.id.normalBatteryText;
      TextView normalBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (normalBatteryText == null) {
        break missingId;
      }

      id = R.id.normalBatteryView;
      BatteryView normalBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (normalBatteryView == null) {
        break missingId;
      }

      id = R.id.normalExitPlayIcon;
      ImageView normalExitPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalExitPlayIcon == null) {
        break missingId;
      }

      id = R.id.normalIntoFullScreen;
      ImageView normalIntoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (normalIntoFullScreen == null) {
        break missingId;
      }

      id = R.id.normalPlayerProgressBar;
      PlayerProgressBar normalPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (normalPlayerProgressBar == null) {
        break missingId;
      }

      id = R.id.normalPlayerStatusIcon;
      ImageView normalPlayerStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalPlayerStatusIcon == null) {
        break missingId;
      }

      id = R.id.normalTextTitle;
      MarqueeTextView normalTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalTextTitle == null) {
        break missingId;
      }

      id = R.id.normalTimeText;
      TextView normalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (normalTimeText == null) {
        break missingId;
      }

      id = R.id.normalVideoMax;
      TextView normalVideoMax = ViewBindings.findChildViewById(rootView, id);
      if (normalVideoMax == null) {
        break missingId;
      }

      id = R.id.normalVideoNow;
      TextView normalVideoNow = ViewBindings.findChildViewById(rootView, id);
      if (normalVideoNow == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, all 54 locals are non-null, and the constructor
      // call below is reached.
      id = R.id.rightLockIcon;
      ImageView rightLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightLockIcon == null) {
        break missingId;
      }

      // No instanceof test guards this cast, so a root of another class throws ClassCastException
      // here, after all the lookups have passed. The arguments follow the constructor's parameter
      // order exactly.
      return new ViewCainPlayerControllerBinding((LinearLayout) rootView, cainBriefProgressBar,
          cainControllerContinue, cainControllerDanmakuListIcon, cainControllerFullBottom,
          cainControllerFullTop, cainControllerLastPositionClose, cainControllerLastPositionRoot,
          cainControllerLastPositionText, cainControllerLeftExtraButtonListRoot,
          cainControllerMiracast, cainControllerNormalBottom, cainControllerNormalTop,
          cainControllerRightExtraButtonListRoot, cainControllerSettingsIcon,
          cainControllerWillReplyCancel, cainControllerWillReplyRoot, cainPlayLeftFastForward,
          cainPlayLeftSnapshot, cainPlayRightFastForward, cainPlayRightSnapshot, cainPlayerLeftLock,
          cainPlayerRightLock, controllerGestureBoard, fullBatteryText, fullBatteryView,
          fullDanmakuEditRoot, fullDanmakuInputRoot, fullExitPlayIcon, fullNetworkTypeText,
          fullPlayConfirmSendDanmaku, fullPlayDanmakuIcon, fullPlayDanmakuSettingsIcon,
          fullPlayInputDanmaku, fullPlayNextPlayLineIcon, fullPlayerProgressBar, fullPlayerStatusIcon,
          fullSelectPlayLine, fullSpeedText, fullTextTime, fullTextTitle, fullVideoMax, fullVideoNow,
          leftLockIcon, normalBatteryText, normalBatteryView, normalExitPlayIcon, normalIntoFullScreen,
          normalPlayerProgressBar, normalPlayerStatusIcon, normalTextTitle, normalTimeText,
          normalVideoMax, normalVideoNow, rightLockIcon);
    }
    // Reached only through a break, with id holding the failing lookup's id. getResourceName turns
    // that id into its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of inflate and bind need no throws clause.
    // The message is the fixed prefix plus the resource name. For example, when only the final
    // lookup fails, the message is "Missing required view with ID: " followed by
    // package:id/rightLockIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
