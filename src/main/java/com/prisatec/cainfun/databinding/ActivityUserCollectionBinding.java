/*
 * Wraps the activity_user_collection layout. Its LinearLayout root holds a toolbar, an image view,
 * a container and two RecyclerViews. inflate builds the tree and passes it to bind, which resolves
 * the five children by ID in declaration order and throws on the first one that is absent. A
 * successful bind returns a binding whose final fields never change.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityUserCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectionChangeList;

  /**
   * Two separate RecyclerViews are bound, this one and collectionTableList. This class neither
   * chooses between them nor sets adapters on them.
   */
  @NonNull
  public final RecyclerView collectionListNormal;

  @NonNull
  public final LinearLayout collectionLoad;

  @NonNull
  public final RecyclerView collectionTableList;

  /**
   * Typed as the app's CommonToolbar, so the view with this ID in the layout must be that class or
   * a subclass of it.
   */
  @NonNull
  public final CommonToolbar collectionToolbar;

  private ActivityUserCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectionChangeList, @NonNull RecyclerView collectionListNormal,
      @NonNull LinearLayout collectionLoad, @NonNull RecyclerView collectionTableList,
      @NonNull CommonToolbar collectionToolbar) {
    this.rootView = rootView;
    this.collectionChangeList = collectionChangeList;
    this.collectionListNormal = collectionListNormal;
    this.collectionLoad = collectionLoad;
    this.collectionTableList = collectionTableList;
    this.collectionToolbar = collectionToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root, not the parent. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCollectionBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its ID can be reported.
    int id;
    // id always holds the ID of the lookup in progress. A break therefore leaves it pointing at
    // the first child not found, for example collectionLoad when the first two lookups succeed and
    // the third fails.
    missingId: {
      id = R.id.collectionChangeList;
      ImageView collectionChangeList = ViewBindings.findChildViewById(rootView, id);
      if (collectionChangeList == null) {
        break missingId;
      }

      id = R.id.collectionListNormal;
      RecyclerView collectionListNormal = ViewBindings.findChildViewById(rootView, id);
      if (collectionListNormal == null) {
        break missingId;
      }

      id = R.id.collectionLoad;
      LinearLayout collectionLoad = ViewBindings.findChildViewById(rootView, id);
      if (collectionLoad == null) {
        break missingId;
      }

      id = R.id.collectionTableList;
      RecyclerView collectionTableList = ViewBindings.findChildViewById(rootView, id);
      if (collectionTableList == null) {
        break missingId;
      }

      id = R.id.collectionToolbar;
      CommonToolbar collectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collectionToolbar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserCollectionBinding((LinearLayout) rootView, collectionChangeList,
          collectionListNormal, collectionLoad, collectionTableList, collectionToolbar);
    }
    // Only a break reaches this line. It converts the int ID into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
