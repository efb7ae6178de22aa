/*
 * Binds the activity_video_history layout. Its LinearLayout root holds two image views, two
 * RecyclerViews, a container and a CommonToolbar. inflate creates the tree and hands it to bind,
 * which resolves the six children by ID in declaration order. bind either returns an immutable
 * holder or throws naming the first ID it could not find.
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

public final class ActivityVideoHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView historyChangeList;

  @NonNull
  public final ImageView historyDeleteAll;

  /**
   * Two RecyclerViews are bound side by side, this one and historyListTable. Nothing here switches
   * between them or attaches adapters.
   */
  @NonNull
  public final RecyclerView historyListNormal;

  @NonNull
  public final RecyclerView historyListTable;

  @NonNull
  public final LinearLayout historyLoad;

  /**
   * Declared as the app's CommonToolbar, so the layout view with this ID must be of that class.
   */
  @NonNull
  public final CommonToolbar videoHistoryToolbar;

  private ActivityVideoHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView historyChangeList, @NonNull ImageView historyDeleteAll,
      @NonNull RecyclerView historyListNormal, @NonNull RecyclerView historyListTable,
      @NonNull LinearLayout historyLoad, @NonNull CommonToolbar videoHistoryToolbar) {
    this.rootView = rootView;
    this.historyChangeList = historyChangeList;
    this.historyDeleteAll = historyDeleteAll;
    this.historyListNormal = historyListNormal;
    this.historyListTable = historyListTable;
    this.historyLoad = historyLoad;
    this.videoHistoryToolbar = videoHistoryToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and bound. The parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.activity_video_history, parent, false);
    // When attaching, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoHistoryBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its ID can be reported.
    int id;
    // Each step writes its ID to id before searching, so a break leaves id holding the first
    // failed lookup. For example, if historyListTable and historyLoad are both absent,
    // historyListTable is the one reported.
    missingId: {
      id = R.id.historyChangeList;
      ImageView historyChangeList = ViewBindings.findChildViewById(rootView, id);
      if (historyChangeList == null) {
        break missingId;
      }

      id = R.id.historyDeleteAll;
      ImageView historyDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteAll == null) {
        break missingId;
      }

      id = R.id.historyListNormal;
      RecyclerView historyListNormal = ViewBindings.findChildViewById(rootView, id);
      if (historyListNormal == null) {
        break missingId;
      }

      id = R.id.historyListTable;
      RecyclerView historyListTable = ViewBindings.findChildViewById(rootView, id);
      if (historyListTable == null) {
        break missingId;
      }

      id = R.id.historyLoad;
      LinearLayout historyLoad = ViewBindings.findChildViewById(rootView, id);
      if (historyLoad == null) {
        break missingId;
      }

      id = R.id.videoHistoryToolbar;
      CommonToolbar videoHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoHistoryToolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null views. The root must be a LinearLayout
      // for this cast to succeed.
      return new ActivityVideoHistoryBinding((LinearLayout) rootView, historyChangeList,
          historyDeleteAll, historyListNormal, historyListTable, historyLoad, videoHistoryToolbar);
    }
    // Turns the stored int ID into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
