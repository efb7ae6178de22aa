/*
 * Holds typed references to the nine views of the activity_search layout, whose top-level view is
 * a NestedScrollView. Both inflate overloads inflate the layout and hand the new tree to bind.
 * bind can also be called on a tree inflated elsewhere. It resolves every view id below the root
 * and passes them all to the private constructor, or throws if any one is missing. Once built, the
 * object only stores those references and never looks them up again, so callers read the public
 * final fields instead of searching the tree themselves.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.flowlayout.TagFlowLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot; its type is
   * NestedScrollView because bind casts the root to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView previewVideoList;

  @NonNull
  public final TextView searchCancelOrSearch;

  @NonNull
  public final LinearLayout searchClearAll;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TagFlowLayout searchFlowLayout;

  @NonNull
  public final LinearLayout searchInfo;

  @NonNull
  public final LinearLayout searchListRoot;

  @NonNull
  public final RecyclerView searchRecommend;

  @NonNull
  public final CheckBox searchUseStrictMode;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * all nine lookups have succeeded.
   */
  private ActivitySearchBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView previewVideoList, @NonNull TextView searchCancelOrSearch,
      @NonNull LinearLayout searchClearAll, @NonNull EditText searchEditText,
      @NonNull TagFlowLayout searchFlowLayout, @NonNull LinearLayout searchInfo,
      @NonNull LinearLayout searchListRoot, @NonNull RecyclerView searchRecommend,
      @NonNull CheckBox searchUseStrictMode) {
    this.rootView = rootView;
    this.previewVideoList = previewVideoList;
    this.searchCancelOrSearch = searchCancelOrSearch;
    this.searchClearAll = searchClearAll;
    this.searchEditText = searchEditText;
    this.searchFlowLayout = searchFlowLayout;
    this.searchInfo = searchInfo;
    this.searchListRoot = searchListRoot;
    this.searchRecommend = searchRecommend;
    this.searchUseStrictMode = searchUseStrictMode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent is still
    // passed so that the root's layout parameters can be built from it. Attaching is then done
    // separately just below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the one-argument inflate avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the view that
    // was not found. The checks run in a fixed order and stop at the first miss. For example, if
    // searchClearAll is absent, the first two lookups succeed, the third breaks with id equal to
    // R.id.searchClearAll, and the remaining six views are never searched for.
    missingId: {
      id = R.id.previewVideoList;
      RecyclerView previewVideoList = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoList == null) {
        break missingId;
      }

      id = R.id.searchCancelOrSearch;
      TextView searchCancelOrSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelOrSearch == null) {
        break missingId;
      }

      id = R.id.searchClearAll;
      LinearLayout searchClearAll = ViewBindings.findChildViewById(rootView, id);
      if (searchClearAll == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchFlowLayout;
      TagFlowLayout searchFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFlowLayout == null) {
        break missingId;
      }

      id = R.id.searchInfo;
      LinearLayout searchInfo = ViewBindings.findChildViewById(rootView, id);
      if (searchInfo == null) {
        break missingId;
      }

      id = R.id.searchListRoot;
      LinearLayout searchListRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchListRoot == null) {
        break missingId;
      }

      id = R.id.searchRecommend;
      RecyclerView searchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (searchRecommend == null) {
        break missingId;
      }

      id = R.id.searchUseStrictMode;
      CheckBox searchUseStrictMode = ViewBindings.findChildViewById(rootView, id);
      if (searchUseStrictMode == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a NestedScrollView, even
      // when all nine children were found.
      return new ActivitySearchBinding((NestedScrollView) rootView, previewVideoList,
          searchCancelOrSearch, searchClearAll, searchEditText, searchFlowLayout, searchInfo,
          searchListRoot, searchRecommend, searchUseStrictMode);
    }
    // Reached only through a break. The failed numeric id is turned back into its resource name so
    // that the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
