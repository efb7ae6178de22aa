/*
 * Gives typed access to the views of the activity_video_play layout, including a CainPlayer and
 * three RecyclerView lists. Either inflate overload inflates the layout and hands the root to
 * bind, which resolves each id in a fixed order and constructs the binding only after the last
 * lookup succeeds, otherwise throwing with the first unresolved id's resource name.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.player.CainPlayer;

/**
 * Binding for R.layout.activity_video_play whose root must be a RelativeLayout. Every field is
 * non-null after construction, because bind rejects any layout lacking one of the fifteen ids.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the app's CainPlayer type, so the view with this id must be a CainPlayer or
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CainPlayer cainPlayer;

  @NonNull
  public final ImageView videoPlayCollection;

  @NonNull
  public final TextView videoPlayCollectionText;

  @NonNull
  public final LinearLayout videoPlayFeedback;

  @NonNull
  public final TextView videoPlayIntro;

  @NonNull
  public final LinearLayout videoPlayLineCollectionRoot;

  @NonNull
  public final LinearLayout videoPlayLineIntroRoot;

  @NonNull
  public final RecyclerView videoPlayLineList;

  /**
   * Typed as plain View, so bind accepts any view class for this id.
   */
  @NonNull
  public final View videoPlayPaddingStatusBar;

  @NonNull
  public final TextView videoPlayPlayLineName;

  @NonNull
  public final LinearLayout videoPlayRecommend;

  @NonNull
  public final RecyclerView videoPlayRoute;

  @NonNull
  public final TextView videoPlayRouteText;

  @NonNull
  public final TextView videoPlayTitle;

  @NonNull
  public final RecyclerView videoRecommendList;

  /**
   * Called only from bind; argument order follows the field order and must match the call there.
   */
  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull CainPlayer cainPlayer, @NonNull ImageView videoPlayCollection,
      @NonNull TextView videoPlayCollectionText, @NonNull LinearLayout videoPlayFeedback,
      @NonNull TextView videoPlayIntro, @NonNull LinearLayout videoPlayLineCollectionRoot,
      @NonNull LinearLayout videoPlayLineIntroRoot, @NonNull RecyclerView videoPlayLineList,
      @NonNull View videoPlayPaddingStatusBar, @NonNull TextView videoPlayPlayLineName,
      @NonNull LinearLayout videoPlayRecommend, @NonNull RecyclerView videoPlayRoute,
      @NonNull TextView videoPlayRouteText, @NonNull TextView videoPlayTitle,
      @NonNull RecyclerView videoRecommendList) {
    this.rootView = rootView;
    this.cainPlayer = cainPlayer;
    this.videoPlayCollection = videoPlayCollection;
    this.videoPlayCollectionText = videoPlayCollectionText;
    this.videoPlayFeedback = videoPlayFeedback;
    this.videoPlayIntro = videoPlayIntro;
    this.videoPlayLineCollectionRoot = videoPlayLineCollectionRoot;
    this.videoPlayLineIntroRoot = videoPlayLineIntroRoot;
    this.videoPlayLineList = videoPlayLineList;
    this.videoPlayPaddingStatusBar = videoPlayPaddingStatusBar;
    this.videoPlayPlayLineName = videoPlayPlayLineName;
    this.videoPlayRecommend = videoPlayRecommend;
    this.videoPlayRoute = videoPlayRoute;
    this.videoPlayRouteText = videoPlayRouteText;
    this.videoPlayTitle = videoPlayTitle;
    this.videoRecommendList = videoRecommendList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The narrowed return type lets callers use RelativeLayout methods on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the explicit addView below, while a non-null parent still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // A true flag with a null parent fails at addView, so a parent must be supplied whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id left at the searched id, so the
    // throw below can name the missing view; the first failure ends the search.
    missingId: {
      id = R.id.cainPlayer;
      // The generic lookup's result is checked against CainPlayer at this assignment, so a type
      // mismatch throws here instead of reaching the missing-id path.
      CainPlayer cainPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayer == null) {
        break missingId;
      }

      id = R.id.videoPlayCollection;
      ImageView videoPlayCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCollection == null) {
        break missingId;
      }

      id = R.id.videoPlayCollectionText;
      TextView videoPlayCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCollectionText == null) {
        break missingId;
      }

      id = R.id.videoPlayFeedback;
      LinearLayout videoPlayFeedback = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayFeedback == null) {
        break missingId;
      }

      id = R.id.videoPlayIntro;
      TextView videoPlayIntro = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIntro == null) {
        break missingId;
      }

      id = R.id.videoPlayLineCollectionRoot;
      LinearLayout videoPlayLineCollectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLineCollectionRoot == null) {
        break missingId;
      }

      id = R.id.videoPlayLineIntroRoot;
      LinearLayout videoPlayLineIntroRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLineIntroRoot == null) {
        break missingId;
      }

      id = R.id.videoPlayLineList;
      RecyclerView videoPlayLineList = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLineList == null) {
        break missingId;
      }

      id = R.id.videoPlayPaddingStatusBar;
      View videoPlayPaddingStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayPaddingStatusBar == null) {
        break missingId;
      }

      id = R.id.videoPlayPlayLineName;
      TextView videoPlayPlayLineName = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayPlayLineName == null) {
        break missingId;
      }

      id = R.id.videoPlayRecommend;
      LinearLayout videoPlayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayRecommend == null) {
        break missingId;
      }

      id = R.id.videoPlayRoute;
      RecyclerView videoPlayRoute = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayRoute == null) {
        break missingId;
      }

      id = R.id.videoPlayRouteText;
      TextView videoPlayRouteText = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayRouteText == null) {
        break missingId;
      }

      id = R.id.videoPlayTitle;
      TextView videoPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayTitle == null) {
        break missingId;
      }

      // Last check; passing it is the only way to reach the constructor call, and failing it is
      // the last possible break.
      id = R.id.videoRecommendList;
      RecyclerView videoRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (videoRecommendList == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; a root of another type still throws
      // ClassCastException at this cast.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, cainPlayer, videoPlayCollection,
          videoPlayCollectionText, videoPlayFeedback, videoPlayIntro, videoPlayLineCollectionRoot,
          videoPlayLineIntroRoot, videoPlayLineList, videoPlayPaddingStatusBar, videoPlayPlayLineName,
          videoPlayRecommend, videoPlayRoute, videoPlayRouteText, videoPlayTitle, videoRecommendList);
    }
    // Example: if cainPlayer is found but videoPlayCollection is not, id is
    // R.id.videoPlayCollection here and the message ends with its resource name, of the form
    // package:id/videoPlayCollection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
