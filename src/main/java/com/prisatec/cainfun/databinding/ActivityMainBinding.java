/*
 * Builds a typed holder for the activity_main layout. inflate turns the layout resource into a
 * view tree, and bind looks up each required child by ID. The private constructor then stores the
 * CoordinatorLayout root and all twenty-three children in final fields. The only way to get an
 * instance is bind, which either finds every child and returns the holder or throws on the first
 * ID it cannot find. Callers read the views through the public fields and hand getRoot to whatever
 * hosts the screen.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.RatioImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated class from viewBinding.
 */

public final class ActivityMainBinding implements ViewBinding {

  /**
   * Root view of this generated class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final CardView announcementContentRoot;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final RatioImageView announcementImage;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout announcementRoot;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView announcementText;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout bottomNavigation;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final ImageView classifyImg;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView classifyText;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView closeAnnouncement;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final CircleImageView customUserAvatar;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout indexClassify;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final ImageView indexImg;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout indexMain;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout indexPic;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout indexScheduling;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView indexText;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final LinearLayout indexUser;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final ViewPager mainViewPager;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final ImageView picImg;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView picText;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final ImageView schedulingImg;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView schedulingText;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final ImageView userImg;

  /**
   * View from activity_main.xml.
   */
  @NonNull
  public final TextView userText;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set exactly once and
   * none is null when a caller sees the holder. Many parameters share a type (several
   * LinearLayout, ImageView and TextView), so the argument order here must match the call in bind
   * exactly; a swap would still compile and silently mislabel the fields.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView announcementContentRoot, @NonNull RatioImageView announcementImage,
      @NonNull LinearLayout announcementRoot, @NonNull TextView announcementText,
      @NonNull LinearLayout bottomNavigation, @NonNull ImageView classifyImg,
      @NonNull TextView classifyText, @NonNull TextView closeAnnouncement,
      @NonNull CircleImageView customUserAvatar, @NonNull LinearLayout indexClassify,
      @NonNull ImageView indexImg, @NonNull LinearLayout indexMain, @NonNull LinearLayout indexPic,
      @NonNull LinearLayout indexScheduling, @NonNull TextView indexText,
      @NonNull LinearLayout indexUser, @NonNull ViewPager mainViewPager,
      @NonNull ImageView picImg, @NonNull TextView picText, @NonNull ImageView schedulingImg,
      @NonNull TextView schedulingText, @NonNull ImageView userImg, @NonNull TextView userText) {
    // The root stays private and is reached only through getRoot, while the children are exposed
    // as public final fields.
    this.rootView = rootView;
    this.announcementContentRoot = announcementContentRoot;
    this.announcementImage = announcementImage;
    this.announcementRoot = announcementRoot;
    this.announcementText = announcementText;
    this.bottomNavigation = bottomNavigation;
    this.classifyImg = classifyImg;
    this.classifyText = classifyText;
    this.closeAnnouncement = closeAnnouncement;
    this.customUserAvatar = customUserAvatar;
    this.indexClassify = indexClassify;
    this.indexImg = indexImg;
    this.indexMain = indexMain;
    this.indexPic = indexPic;
    this.indexScheduling = indexScheduling;
    this.indexText = indexText;
    this.indexUser = indexUser;
    this.mainViewPager = mainViewPager;
    this.picImg = picImg;
    this.picText = picText;
    this.schedulingImg = schedulingImg;
    this.schedulingText = schedulingText;
    this.userImg = userImg;
    this.userText = userText;
  }

  /**
   * Returns the stored root with its concrete CoordinatorLayout type, narrowing the View type
   * declared by the ViewBinding interface, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no layout
    // params generated from a container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // passed only so LayoutInflater builds the root's layout params from it. Keeping attachment
    // separate means root is the layout's own root view rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required child is missing, the root has already
      // been added to parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one made by inflate, as long as the tree contains
   * every required ID and its root is a CoordinatorLayout. Otherwise it throws
   * NullPointerException for a missing child or ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets every failed lookup jump to the same error code with break. id is
    // assigned before each lookup, so after the jump it still holds the ID that failed. Lookups
    // run in a fixed order, so when several views are missing only the first in this order is
    // reported.
    missingId: {
      id = R.id.announcementContentRoot;
      // The helper's generic result type is taken from the variable, so a view with this ID but
      // another class fails with ClassCastException on this line rather than being reported as
      // missing.
      CardView announcementContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (announcementContentRoot == null) {
        break missingId;
      }

      id = R.id.announcementImage;
      RatioImageView announcementImage = ViewBindings.findChildViewById(rootView, id);
      if (announcementImage == null) {
        break missingId;
      }

      id = R.id.announcementRoot;
      LinearLayout announcementRoot = ViewBindings.findChildViewById(rootView, id);
      if (announcementRoot == null) {
        break missingId;
      }

      id = R.id.announcementText;
      TextView announcementText = ViewBindings.findChildViewById(rootView, id);
      if (announcementText == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.classifyImg;
      ImageView classifyImg = ViewBindings.findChildViewById(rootView, id);
      if (classifyImg == null) {
        break missingId;
      }

      id = R.id.classifyText;
      TextView classifyText = ViewBindings.findChildViewById(rootView, id);
      if (classifyText == null) {
        break missingId;
      }

      id = R.id.closeAnnouncement;
      TextView closeAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (closeAnnouncement == null) {
        break missingId;
      }

      id = R.id.customUserAvatar;
      CircleImageView customUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (customUserAvatar == null) {
        break missingId;
      }

      id = R.id.indexClassify;
      LinearLayout indexClassify = ViewBindings.findChildViewById(rootView, id);
      if (indexClassify == null) {
        break missingId;
      }

      id = R.id.indexImg;
      ImageView indexImg = ViewBindings.findChildViewById(rootView, id);
      if (indexImg == null) {
        break missingId;
      }

      id = R.id.indexMain;
      LinearLayout indexMain = ViewBindings.findChildViewById(rootView, id);
      if (indexMain == null) {
        break missingId;
      }

      id = R.id.indexPic;
      LinearLayout indexPic = ViewBindings.findChildViewById(rootView, id);
      if (indexPic == null) {
        break missingId;
      }

      id = R.id.indexScheduling;
      LinearLayout indexScheduling = ViewBindings.findChildViewById(rootView, id);
      if (indexScheduling == null) {
        break missingId;
      }

      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.indexUser;
      LinearLayout indexUser = ViewBindings.findChildViewById(rootView, id);
      if (indexUser == null) {
        break missingId;
      }

      // The resource ID is main_view_pager while the field is mainViewPager; the lookup must use
      // the resource name as it stands.
      id = R.id.main_view_pager;
      ViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.picImg;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      id = R.id.picText;
      TextView picText = ViewBindings.findChildViewById(rootView, id);
      if (picText == null) {
        break missingId;
      }

      id = R.id.schedulingImg;
      ImageView schedulingImg = ViewBindings.findChildViewById(rootView, id);
      if (schedulingImg == null) {
        break missingId;
      }

      id = R.id.schedulingText;
      TextView schedulingText = ViewBindings.findChildViewById(rootView, id);
      if (schedulingText == null) {
        break missingId;
      }

      id = R.id.userImg;
      ImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.userText;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views. The cast is the one check on
      // the root's own type.
      return new ActivityMainBinding((CoordinatorLayout) rootView, announcementContentRoot,
          announcementImage, announcementRoot, announcementText, bottomNavigation, classifyImg,
          classifyText, closeAnnouncement, customUserAvatar, indexClassify, indexImg, indexMain,
          indexPic, indexScheduling, indexText, indexUser, mainViewPager, picImg, picText,
          schedulingImg, schedulingText, userImg, userText);
    }
    // Turns the failing numeric ID into its resource name in package:type/entry form. For example,
    // with announcementImage absent and every earlier view present, id is R.id.announcementImage
    // and the name ends in id/announcementImage.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the @NonNull result of bind always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
