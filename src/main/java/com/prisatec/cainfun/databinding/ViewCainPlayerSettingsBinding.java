/*
 * Binds the player settings layout, whose children are CheckBoxes, TextViews and one SeekBar.
 * inflate builds the layout from its resource and gives the root to bind, and bind may also be
 * called on a root inflated elsewhere. bind looks the children up one at a time in a fixed order,
 * keeping id set to the one being sought. On the first miss it turns that id into its resource
 * name and throws a NullPointerException. The binding holds only view references and adds no
 * listeners or state of its own.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

/**
 * Binds the player settings layout, whose root is a LinearLayout. All eighteen child fields are
 * required and non-null after bind(). There is no field for the root, so the root is reached
 * only through getRoot().
 */
public final class ViewCainPlayerSettingsBinding implements ViewBinding {
  /**
   * Backs getRoot. bind fills it by casting the view it was given, not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cainSettingPlayingInBackground;

  @NonNull
  public final CheckBox cainSettingsBrief;

  @NonNull
  public final TextView cainSettingsDoubleTapChange;

  @NonNull
  public final TextView cainSettingsDoubleTapSnapshot;

  @NonNull
  public final TextView cainSettingsExtraButtonLeft;

  @NonNull
  public final TextView cainSettingsExtraButtonRight;

  @NonNull
  public final CheckBox cainSettingsGravity;

  @NonNull
  public final CheckBox cainSettingsHardDecode;

  @NonNull
  public final TextView cainSettingsLongClickSpeed2;

  @NonNull
  public final TextView cainSettingsLongClickSpeed3;

  @NonNull
  public final TextView cainSettingsLongClickSpeed4;

  @NonNull
  public final TextView cainSettingsPlayEndNextPlayLine;

  @NonNull
  public final TextView cainSettingsPlayEndNoOper;

  @NonNull
  public final TextView cainSettingsPlayEndReply;

  @NonNull
  public final SeekBar cainSettingsPreload;

  @NonNull
  public final TextView cainSettingsPreloadText;

  @NonNull
  public final CheckBox cainSettingsRandomSentence;

  @NonNull
  public final CheckBox cainSettingsRecordLastPosition;

  /**
   * Private, so bind is the only way to create an instance. The parameters follow the lookup order
   * in bind. Many adjacent ones share a type, so two swapped arguments would still compile and
   * would bind the wrong views, and any new view must keep the positions aligned.
   */
  private ViewCainPlayerSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cainSettingPlayingInBackground, @NonNull CheckBox cainSettingsBrief,
      @NonNull TextView cainSettingsDoubleTapChange,
      @NonNull TextView cainSettingsDoubleTapSnapshot,
      @NonNull TextView cainSettingsExtraButtonLeft,
      @NonNull TextView cainSettingsExtraButtonRight, @NonNull CheckBox cainSettingsGravity,
      @NonNull CheckBox cainSettingsHardDecode, @NonNull TextView cainSettingsLongClickSpeed2,
      @NonNull TextView cainSettingsLongClickSpeed3, @NonNull TextView cainSettingsLongClickSpeed4,
      @NonNull TextView cainSettingsPlayEndNextPlayLine,
      @NonNull TextView cainSettingsPlayEndNoOper, @NonNull TextView cainSettingsPlayEndReply,
      @NonNull SeekBar cainSettingsPreload, @NonNull TextView cainSettingsPreloadText,
      @NonNull CheckBox cainSettingsRandomSentence,
      @NonNull CheckBox cainSettingsRecordLastPosition) {
    this.rootView = rootView;
    this.cainSettingPlayingInBackground = cainSettingPlayingInBackground;
    this.cainSettingsBrief = cainSettingsBrief;
    this.cainSettingsDoubleTapChange = cainSettingsDoubleTapChange;
    this.cainSettingsDoubleTapSnapshot = cainSettingsDoubleTapSnapshot;
    this.cainSettingsExtraButtonLeft = cainSettingsExtraButtonLeft;
    this.cainSettingsExtraButtonRight = cainSettingsExtraButtonRight;
    this.cainSettingsGravity = cainSettingsGravity;
    this.cainSettingsHardDecode = cainSettingsHardDecode;
    this.cainSettingsLongClickSpeed2 = cainSettingsLongClickSpeed2;
    this.cainSettingsLongClickSpeed3 = cainSettingsLongClickSpeed3;
    this.cainSettingsLongClickSpeed4 = cainSettingsLongClickSpeed4;
    this.cainSettingsPlayEndNextPlayLine = cainSettingsPlayEndNextPlayLine;
    this.cainSettingsPlayEndNoOper = cainSettingsPlayEndNoOper;
    this.cainSettingsPlayEndReply = cainSettingsPlayEndReply;
    this.cainSettingsPreload = cainSettingsPreload;
    this.cainSettingsPreloadText = cainSettingsPreloadText;
    this.cainSettingsRandomSentence = cainSettingsRandomSentence;
    this.cainSettingsRecordLastPosition = cainSettingsRecordLastPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so that inflate returns the layout's root. With true it
    // would return parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.view_cain_player_settings, parent, false);
    // Attaching after inflation means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still naming the view just sought.
    missingId: {
      id = R.id.cainSettingPlayingInBackground;
      // This is the first id sought. If several views are absent, the error names whichever comes
      // first in this sequence, not all of them.
      CheckBox cainSettingPlayingInBackground = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingPlayingInBackground == null) {
        break missingId;
      }

      id = R.id.cainSettingsBrief;
      CheckBox cainSettingsBrief = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsBrief == null) {
        break missingId;
      }

      id = R.id.cainSettingsDoubleTapChange;
      TextView cainSettingsDoubleTapChange = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsDoubleTapChange == null) {
        break missingId;
      }

      id = R.id.cainSettingsDoubleTapSnapshot;
      TextView cainSettingsDoubleTapSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsDoubleTapSnapshot == null) {
        break missingId;
      }

      id = R.id.cainSettingsExtraButtonLeft;
      TextView cainSettingsExtraButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsExtraButtonLeft == null) {
        break missingId;
      }

      id = R.id.cainSettingsExtraButtonRight;
      TextView cainSettingsExtraButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsExtraButtonRight == null) {
        break missingId;
      }

      id = R.id.cainSettingsGravity;
      CheckBox cainSettingsGravity = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsGravity == null) {
        break missingId;
      }

      id = R.id.cainSettingsHardDecode;
      CheckBox cainSettingsHardDecode = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsHardDecode == null) {
        break missingId;
      }

      id = R.id.cainSettingsLongClickSpeed2;
      TextView cainSettingsLongClickSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsLongClickSpeed2 == null) {
        break missingId;
      }

      id = R.id.cainSettingsLongClickSpeed3;
      TextView cainSettingsLongClickSpeed3 = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsLongClickSpeed3 == null) {
        break missingId;
      }

      id = R.id.cainSettingsLongClickSpeed4;
      TextView cainSettingsLongClickSpeed4 = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsLongClickSpeed4 == null) {
        break missingId;
      }

      // Each TextView here is found the same way. A null result breaks out before any later view,
      // such as the SeekBar below, is looked up.
      id = R.id.cainSettingsPlayEndNextPlayLine;
      TextView cainSettingsPlayEndNextPlayLine = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsPlayEndNextPlayLine == null) {
        break missingId;
      }

      id = R.id.cainSettingsPlayEndNoOper;
      TextView cainSettingsPlayEndNoOper = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsPlayEndNoOper == null) {
        break missingId;
      }

      id = R.id.cainSettingsPlayEndReply;
      TextView cainSettingsPlayEndReply = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsPlayEndReply == null) {
        break missingId;
      }

      // The only SeekBar in this binding. If a view with this id has another type, the result of
      // the generic findChildViewById fails its cast at this assignment with a ClassCastException.
      id = R.id.cainSettingsPreload;
      SeekBar cainSettingsPreload = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsPreload == null) {
        break missingId;
      }

      id = R.id.cainSettingsPreloadText;
      TextView cainSettingsPreloadText = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsPreloadText == null) {
        break missingId;
      }

      id = R.id.cainSettingsRandomSentence;
      CheckBox cainSettingsRandomSentence = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsRandomSentence == null) {
        break missingId;
      }

      // This is the last lookup; the binding is built only after it succeeds.
      id = R.id.cainSettingsRecordLastPosition;
      CheckBox cainSettingsRecordLastPosition = ViewBindings.findChildViewById(rootView, id);
      if (cainSettingsRecordLastPosition == null) {
        break missingId;
      }

      // The root is cast here and not earlier, so a root that is not a LinearLayout throws a
      // ClassCastException only after all eighteen children were found.
      return new ViewCainPlayerSettingsBinding((LinearLayout) rootView, cainSettingPlayingInBackground,
          cainSettingsBrief, cainSettingsDoubleTapChange, cainSettingsDoubleTapSnapshot,
          cainSettingsExtraButtonLeft, cainSettingsExtraButtonRight, cainSettingsGravity,
          cainSettingsHardDecode, cainSettingsLongClickSpeed2, cainSettingsLongClickSpeed3,
          cainSettingsLongClickSpeed4, cainSettingsPlayEndNextPlayLine, cainSettingsPlayEndNoOper,
          cainSettingsPlayEndReply, cainSettingsPreload, cainSettingsPreloadText,
          cainSettingsRandomSentence, cainSettingsRecordLastPosition);
    }
    // Reached only through a break. getResourceName converts the stored id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull result of bind true for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
