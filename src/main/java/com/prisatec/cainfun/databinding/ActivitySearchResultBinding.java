/*
 * Binds the activity_search_result layout, whose root is a RelativeLayout, to four typed fields.
 * The inflate overloads inflate the layout and pass its root to bind. bind finds each child by id
 * and fails fast, naming the first missing view; otherwise it builds the object through the
 * private constructor. Fields are set once and never resolved again, so getRoot and the public
 * fields always refer to the views found at bind time.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout searchLoad;

  @NonNull
  public final LinearLayout searchNoVideo;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final CommonToolbar searchResultToolbar;

  private ActivitySearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout searchLoad, @NonNull LinearLayout searchNoVideo,
      @NonNull RecyclerView searchResultList, @NonNull CommonToolbar searchResultToolbar) {
    this.rootView = rootView;
    this.searchLoad = searchLoad;
    this.searchNoVideo = searchNoVideo;
    this.searchResultList = searchResultList;
    this.searchResultToolbar = searchResultToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies layout parameters. The addView
    // below does the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run searchLoad, searchNoVideo, searchResultList, then searchResultToolbar. A null
    // result breaks out with id still set to the view just searched for, so if both searchNoVideo
    // and searchResultList are absent, the error names searchNoVideo.
    missingId: {
      id = R.id.searchLoad;
      LinearLayout searchLoad = ViewBindings.findChildViewById(rootView, id);
      if (searchLoad == null) {
        break missingId;
      }

      id = R.id.searchNoVideo;
      LinearLayout searchNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (searchNoVideo == null) {
        break missingId;
      }

      id = R.id.searchResultList;
      RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.searchResultToolbar;
      CommonToolbar searchResultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchResultToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, after all four children
      // have already been found.
      return new ActivitySearchResultBinding((RelativeLayout) rootView, searchLoad, searchNoVideo,
          searchResultList, searchResultToolbar);
    }
    // Only a missing child reaches here; the numeric id is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
