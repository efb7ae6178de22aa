/*
 * Binds the sub-comment row layout to typed references for its avatar, name, level, VIP flag, UID,
 * comment text, send time and IP-territory views. A caller gets an instance from either inflate
 * overload, or by passing an already inflated view to bind. Both inflate paths finish in bind,
 * which looks up each child by id and builds the binding only when all nine are found. The
 * constructor is private, so every instance has all its fields non-null, and the root is held
 * privately and returned by getRoot.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterActivitySubCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView UIDText;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView senderIpTerr;

  @NonNull
  public final LinearLayout subCommentRoot;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userVipFlag;

  private AdapterActivitySubCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView UIDText, @NonNull TextView commentContent, @NonNull TextView sendTime,
      @NonNull TextView senderIpTerr, @NonNull LinearLayout subCommentRoot,
      @NonNull CircleImageView userAvatar, @NonNull TextView userLevel, @NonNull TextView userName,
      @NonNull TextView userVipFlag) {
    this.rootView = rootView;
    this.UIDText = UIDText;
    this.commentContent = commentContent;
    this.sendTime = sendTime;
    this.senderIpTerr = senderIpTerr;
    this.subCommentRoot = subCommentRoot;
    this.userAvatar = userAvatar;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userVipFlag = userVipFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterActivitySubCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterActivitySubCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; the inflater never adds
    // the view itself, and attachment is left to the check below.
    View root = inflater.inflate(R.layout.adapter_activity_sub_comment_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterActivitySubCommentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.UIDText;
      TextView UIDText = ViewBindings.findChildViewById(rootView, id);
      if (UIDText == null) {
        break missingId;
      }

      id = R.id.commentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.sendTime;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
        break missingId;
      }

      id = R.id.senderIpTerr;
      TextView senderIpTerr = ViewBindings.findChildViewById(rootView, id);
      if (senderIpTerr == null) {
        break missingId;
      }

      id = R.id.subCommentRoot;
      LinearLayout subCommentRoot = ViewBindings.findChildViewById(rootView, id);
      if (subCommentRoot == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userLevel;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userVipFlag;
      TextView userVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (userVipFlag == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new AdapterActivitySubCommentLayoutBinding((LinearLayout) rootView, UIDText,
          commentContent, sendTime, senderIpTerr, subCommentRoot, userAvatar, userLevel, userName,
          userVipFlag);
    }
    // id still holds the id of the failed lookup. For example, if sendTime is missing after
    // UIDText and commentContent were found, the message names sendTime in package:type/entry
    // form, and the last six views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
