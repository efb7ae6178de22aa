/*
 * Binds the activity_sub_comment layout, whose root is a RelativeLayout, to nineteen typed child
 * views. These include a SwipeRefreshLayout, a RecyclerView, an EditText, a RatingBar, a CardView,
 * a CircleImageView and several TextViews. Callers get an instance from either inflate overload or
 * by passing an already inflated tree to bind. Every path ends in bind, which resolves all ids in
 * one pass and only then calls the private constructor, so no instance exists with a missing view.
 * After construction the class only hands out the stored references; it never searches the tree
 * again.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivitySubCommentBinding implements ViewBinding {
  /**
   * The layout's top-level view, private and returned by getRoot; bind casts the root to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView UIDText;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final LinearLayout commentWriteAreaRoot;

  /**
   * Typed as a RelativeLayout rather than a button, so anything attached to it acts on the whole
   * layout.
   */
  @NonNull
  public final RelativeLayout confirmSend;

  @NonNull
  public final EditText inputComment;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView senderIpTerr;

  @NonNull
  public final RecyclerView subCommentList;

  @NonNull
  public final CommonToolbar toolBar;

  /**
   * CircleImageView comes from the de.hdodenhof.circleimageview library, not the Android
   * framework, so that library must stay on the classpath for this class to load.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userVipFlag;

  @NonNull
  public final CardView videoIntroWriteComment;

  @NonNull
  public final TextView videoNoCommentText;

  @NonNull
  public final TextView videoScore;

  @NonNull
  public final RelativeLayout videoWriteCommentRoot;

  /**
   * Takes the root plus nineteen views in the same order in which bind finds them. That order
   * matters because many arguments share a type: swapping two TextView arguments, such as userName
   * and userLevel, would still compile but point each field at the wrong view.
   */
  private ActivitySubCommentBinding(@NonNull RelativeLayout rootView, @NonNull TextView UIDText,
      @NonNull TextView commentContent, @NonNull LinearLayout commentWriteAreaRoot,
      @NonNull RelativeLayout confirmSend, @NonNull EditText inputComment,
      @NonNull RatingBar ratingBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView sendTime, @NonNull TextView senderIpTerr,
      @NonNull RecyclerView subCommentList, @NonNull CommonToolbar toolBar,
      @NonNull CircleImageView userAvatar, @NonNull TextView userLevel, @NonNull TextView userName,
      @NonNull TextView userVipFlag, @NonNull CardView videoIntroWriteComment,
      @NonNull TextView videoNoCommentText, @NonNull TextView videoScore,
      @NonNull RelativeLayout videoWriteCommentRoot) {
    this.rootView = rootView;
    this.UIDText = UIDText;
    this.commentContent = commentContent;
    this.commentWriteAreaRoot = commentWriteAreaRoot;
    this.confirmSend = confirmSend;
    this.inputComment = inputComment;
    this.ratingBar = ratingBar;
    this.refreshLayout = refreshLayout;
    this.sendTime = sendTime;
    this.senderIpTerr = senderIpTerr;
    this.subCommentList = subCommentList;
    this.toolBar = toolBar;
    this.userAvatar = userAvatar;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userVipFlag = userVipFlag;
    this.videoIntroWriteComment = videoIntroWriteComment;
    this.videoNoCommentText = videoNoCommentText;
    this.videoScore = videoScore;
    this.videoWriteCommentRoot = videoWriteCommentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for layout parameters. The explicit addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the nineteen lookups sets id first and breaks on null, so id ends up holding the
    // first view not found. For example, if inputComment is missing, the first four lookups
    // succeed, the fifth returns null, the block exits with id equal to R.id.inputComment, and
    // ratingBar onward are never searched for.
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

      id = R.id.commentWriteAreaRoot;
      LinearLayout commentWriteAreaRoot = ViewBindings.findChildViewById(rootView, id);
      if (commentWriteAreaRoot == null) {
        break missingId;
      }

      id = R.id.confirmSend;
      RelativeLayout confirmSend = ViewBindings.findChildViewById(rootView, id);
      if (confirmSend == null) {
        break missingId;
      }

      id = R.id.inputComment;
      EditText inputComment = ViewBindings.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.subCommentList;
      RecyclerView subCommentList = ViewBindings.findChildViewById(rootView, id);
      if (subCommentList == null) {
        break missingId;
      }

      // R.id.toolBar differs only by case from the R.id.toolbar used by other layouts in this
      // package; Java treats them as two distinct ids, so the wrong spelling would find nothing
      // here.
      id = R.id.toolBar;
      CommonToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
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

      id = R.id.videoIntroWriteComment;
      CardView videoIntroWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroWriteComment == null) {
        break missingId;
      }

      id = R.id.videoNoCommentText;
      TextView videoNoCommentText = ViewBindings.findChildViewById(rootView, id);
      if (videoNoCommentText == null) {
        break missingId;
      }

      id = R.id.videoScore;
      TextView videoScore = ViewBindings.findChildViewById(rootView, id);
      if (videoScore == null) {
        break missingId;
      }

      id = R.id.videoWriteCommentRoot;
      RelativeLayout videoWriteCommentRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoWriteCommentRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout, even
      // after all nineteen children were found.
      return new ActivitySubCommentBinding((RelativeLayout) rootView, UIDText, commentContent,
          commentWriteAreaRoot, confirmSend, inputComment, ratingBar, refreshLayout, sendTime,
          senderIpTerr, subCommentList, toolBar, userAvatar, userLevel, userName, userVipFlag,
          videoIntroWriteComment, videoNoCommentText, videoScore, videoWriteCommentRoot);
    }
    // Only a failed lookup reaches this point. The stored id is turned into its resource name so
    // that the NullPointerException message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
