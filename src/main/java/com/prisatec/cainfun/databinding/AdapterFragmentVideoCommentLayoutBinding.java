/*
 * Binds the adapter_fragment_video_comment_layout resource, which has a LinearLayout root, to
 * fourteen required child views. inflate builds the tree, attaches it by hand when asked, and
 * passes the root to bind. bind resolves the children one by one in the order the fields are
 * declared and, at the first id with no match, throws NullPointerException carrying that id's
 * resource name. Fields are public and final, and the private constructor runs only after every
 * lookup has succeeded.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterFragmentVideoCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView UIDText;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  /**
   * A nested LinearLayout found by id among the root's descendants, so it is a different view from
   * the one getRoot returns.
   */
  @NonNull
  public final LinearLayout likeRoot;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView senderIpTerr;

  @NonNull
  public final TextView subCommentSize;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userVipFlag;

  @NonNull
  public final TextView videoScore;

  private AdapterFragmentVideoCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView UIDText, @NonNull TextView commentContent, @NonNull TextView likeCount,
      @NonNull ImageView likeIcon, @NonNull LinearLayout likeRoot, @NonNull RatingBar ratingBar,
      @NonNull TextView sendTime, @NonNull TextView senderIpTerr, @NonNull TextView subCommentSize,
      @NonNull CircleImageView userAvatar, @NonNull TextView userLevel, @NonNull TextView userName,
      @NonNull TextView userVipFlag, @NonNull TextView videoScore) {
    this.rootView = rootView;
    this.UIDText = UIDText;
    this.commentContent = commentContent;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeRoot = likeRoot;
    this.ratingBar = ratingBar;
    this.sendTime = sendTime;
    this.senderIpTerr = senderIpTerr;
    this.subCommentSize = subCommentSize;
    this.userAvatar = userAvatar;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userVipFlag = userVipFlag;
    this.videoScore = videoScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFragmentVideoCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached, and the layout_ attributes on
    // its XML root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentVideoCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so this call returns the inflated root rather than the parent; bind
    // relies on receiving the root.
    View root = inflater.inflate(R.layout.adapter_fragment_video_comment_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentVideoCommentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.UIDText;
      // The assignment performs the generic cast, so a view of another class under this id throws
      // ClassCastException instead of being treated as missing.
      TextView UIDText = ViewBindings.findChildViewById(rootView, id);
      if (UIDText == null) {
        break missingId;
      }

      id = R.id.commentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeRoot;
      LinearLayout likeRoot = ViewBindings.findChildViewById(rootView, id);
      if (likeRoot == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // findChildViewById matches by id only, so if the view found here is not a RatingBar, the
      // mismatch shows up as ClassCastException on this line.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      id = R.id.subCommentSize;
      TextView subCommentSize = ViewBindings.findChildViewById(rootView, id);
      if (subCommentSize == null) {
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

      id = R.id.videoScore;
      TextView videoScore = ViewBindings.findChildViewById(rootView, id);
      if (videoScore == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new AdapterFragmentVideoCommentLayoutBinding((LinearLayout) rootView, UIDText,
          commentContent, likeCount, likeIcon, likeRoot, ratingBar, sendTime, senderIpTerr,
          subCommentSize, userAvatar, userLevel, userName, userVipFlag, videoScore);
    }
    // Example: if every view through sendTime is found but senderIpTerr is not, id equals
    // R.id.senderIpTerr, the message ends in package:id/senderIpTerr, and the remaining six views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
