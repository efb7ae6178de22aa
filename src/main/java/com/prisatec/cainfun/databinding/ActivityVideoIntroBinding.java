/*
 * Holds typed references to the views of the activity_video_intro layout, rooted at a
 * CoordinatorLayout, so callers reach each view without repeated findViewById calls. Both inflate
 * overloads end in bind, which looks up twenty-three ids beneath the root and builds the binding
 * only when all of them are found; otherwise it throws, naming the first id it could not find.
 * Instances are immutable: every field is final and is set once by the private constructor, which
 * in this class only bind calls.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.MarqueeTextView;

public final class ActivityVideoIntroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and non-null once construction completes, since bind refuses
   * to build the binding while any of them is unresolved, so callers can use them without null
   * checks.
   */
  @NonNull
  public final LinearLayout commentWriteAreaRoot;

  @NonNull
  public final RelativeLayout confirmSend;

  @NonNull
  public final EditText inputComment;

  @NonNull
  public final LinearLayout introLoading;

  @NonNull
  public final ViewPager introViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RatingBar videRatingBar;

  @NonNull
  public final TextView videoArea;

  @NonNull
  public final LinearLayout videoIntroAdditionRoot;

  @NonNull
  public final AppBarLayout videoIntroAppbar;

  @NonNull
  public final CollapsingToolbarLayout videoIntroCollLayout;

  @NonNull
  public final CardView videoIntroCollection;

  @NonNull
  public final ImageView videoIntroCollectionImg;

  @NonNull
  public final CardView videoIntroDownload;

  @NonNull
  public final CardView videoIntroRecommend;

  @NonNull
  public final Toolbar videoIntroToolbar;

  @NonNull
  public final CardView videoIntroWriteComment;

  @NonNull
  public final TextView videoNote;

  @NonNull
  public final ImageView videoPoster;

  @NonNull
  public final TextView videoRatingText;

  /**
   * Typed as the app's MarqueeTextView, so the view carrying this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MarqueeTextView videoTitle;

  @NonNull
  public final RelativeLayout videoWriteCommentRoot;

  @NonNull
  public final TextView videoYear;

  /**
   * Private so that the only path to an instance is bind, which passes arguments in the same order
   * as the fields; reordering parameters here means changing that call too.
   */
  private ActivityVideoIntroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout commentWriteAreaRoot, @NonNull RelativeLayout confirmSend,
      @NonNull EditText inputComment, @NonNull LinearLayout introLoading,
      @NonNull ViewPager introViewPager, @NonNull TabLayout tabLayout,
      @NonNull RatingBar videRatingBar, @NonNull TextView videoArea,
      @NonNull LinearLayout videoIntroAdditionRoot, @NonNull AppBarLayout videoIntroAppbar,
      @NonNull CollapsingToolbarLayout videoIntroCollLayout, @NonNull CardView videoIntroCollection,
      @NonNull ImageView videoIntroCollectionImg, @NonNull CardView videoIntroDownload,
      @NonNull CardView videoIntroRecommend, @NonNull Toolbar videoIntroToolbar,
      @NonNull CardView videoIntroWriteComment, @NonNull TextView videoNote,
      @NonNull ImageView videoPoster, @NonNull TextView videoRatingText,
      @NonNull MarqueeTextView videoTitle, @NonNull RelativeLayout videoWriteCommentRoot,
      @NonNull TextView videoYear) {
    // Assignments only; no view is looked up or modified here.
    this.rootView = rootView;
    this.commentWriteAreaRoot = commentWriteAreaRoot;
    this.confirmSend = confirmSend;
    this.inputComment = inputComment;
    this.introLoading = introLoading;
    this.introViewPager = introViewPager;
    this.tabLayout = tabLayout;
    this.videRatingBar = videRatingBar;
    this.videoArea = videoArea;
    this.videoIntroAdditionRoot = videoIntroAdditionRoot;
    this.videoIntroAppbar = videoIntroAppbar;
    this.videoIntroCollLayout = videoIntroCollLayout;
    this.videoIntroCollection = videoIntroCollection;
    this.videoIntroCollectionImg = videoIntroCollectionImg;
    this.videoIntroDownload = videoIntroDownload;
    this.videoIntroRecommend = videoIntroRecommend;
    this.videoIntroToolbar = videoIntroToolbar;
    this.videoIntroWriteComment = videoIntroWriteComment;
    this.videoNote = videoNote;
    this.videoPoster = videoPoster;
    this.videoRatingText = videoRatingText;
    this.videoTitle = videoTitle;
    this.videoWriteCommentRoot = videoWriteCommentRoot;
    this.videoYear = videoYear;
  }

  /**
   * Returns the inflated or bound top-level view, typed as CoordinatorLayout so callers need no
   * cast; this is the view to display or add to a container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // parent while deferring attachment, which happens below only on request.
    View root = inflater.inflate(R.layout.activity_video_intro, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for lookup failures: each check breaks out with id
    // still holding the id just searched, so the code after the block knows which view was absent.
    // Checks run in a fixed order and stop at the first failure, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.commentWriteAreaRoot;
      // findChildViewById is generic, and its result is cast to the declared type at this
      // assignment, so a view with the right id but an incompatible class throws
      // ClassCastException here instead of leaving the block.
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

      id = R.id.introLoading;
      LinearLayout introLoading = ViewBindings.findChildViewById(rootView, id);
      if (introLoading == null) {
        break missingId;
      }

      id = R.id.introViewPager;
      ViewPager introViewPager = ViewBindings.findChildViewById(rootView, id);
      if (introViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.videRatingBar;
      RatingBar videRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (videRatingBar == null) {
        break missingId;
      }

      id = R.id.videoArea;
      TextView videoArea = ViewBindings.findChildViewById(rootView, id);
      if (videoArea == null) {
        break missingId;
      }

      id = R.id.videoIntroAdditionRoot;
      LinearLayout videoIntroAdditionRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroAdditionRoot == null) {
        break missingId;
      }

      id = R.id.videoIntroAppbar;
      AppBarLayout videoIntroAppbar = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroAppbar == null) {
        break missingId;
      }

      id = R.id.videoIntroCollLayout;
      CollapsingToolbarLayout videoIntroCollLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroCollLayout == null) {
        break missingId;
      }

      id = R.id.videoIntroCollection;
      CardView videoIntroCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroCollection == null) {
        break missingId;
      }

      id = R.id.videoIntroCollectionImg;
      ImageView videoIntroCollectionImg = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroCollectionImg == null) {
        break missingId;
      }

      id = R.id.videoIntroDownload;
      CardView videoIntroDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroDownload == null) {
        break missingId;
      }

      id = R.id.videoIntroRecommend;
      CardView videoIntroRecommend = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroRecommend == null) {
        break missingId;
      }

      id = R.id.videoIntroToolbar;
      Toolbar videoIntroToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroToolbar == null) {
        break missingId;
      }

      id = R.id.videoIntroWriteComment;
      CardView videoIntroWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroWriteComment == null) {
        break missingId;
      }

      id = R.id.videoNote;
      TextView videoNote = ViewBindings.findChildViewById(rootView, id);
      if (videoNote == null) {
        break missingId;
      }

      id = R.id.videoPoster;
      ImageView videoPoster = ViewBindings.findChildViewById(rootView, id);
      if (videoPoster == null) {
        break missingId;
      }

      id = R.id.videoRatingText;
      TextView videoRatingText = ViewBindings.findChildViewById(rootView, id);
      if (videoRatingText == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      MarqueeTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videoWriteCommentRoot;
      RelativeLayout videoWriteCommentRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoWriteCommentRoot == null) {
        break missingId;
      }

      id = R.id.videoYear;
      TextView videoYear = ViewBindings.findChildViewById(rootView, id);
      if (videoYear == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed; the cast still throws
      // ClassCastException if the layout's top-level view is not a CoordinatorLayout.
      return new ActivityVideoIntroBinding((CoordinatorLayout) rootView, commentWriteAreaRoot,
          confirmSend, inputComment, introLoading, introViewPager, tabLayout, videRatingBar,
          videoArea, videoIntroAdditionRoot, videoIntroAppbar, videoIntroCollLayout,
          videoIntroCollection, videoIntroCollectionImg, videoIntroDownload, videoIntroRecommend,
          videoIntroToolbar, videoIntroWriteComment, videoNote, videoPoster, videoRatingText,
          videoTitle, videoWriteCommentRoot, videoYear);
    }
    // Example: if the root holds commentWriteAreaRoot but no confirmSend, the second check breaks
    // out with id equal to R.id.confirmSend, and getResourceName turns it into a name of the form
    // package:id/confirmSend for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an exception rather than a null return, keeping the @NonNull return
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
