/*
 * Holds typed references to the views of the fragment_main layout, so callers reach them without
 * repeated lookups. Either inflate method inflates the layout and hands its root to bind, or a
 * caller can run bind on a view it already has. bind finds the ten required views by id, throws at
 * the first missing one, and otherwise passes them all to the private constructor, whose final
 * fields tie the binding to that one view tree.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.RatioViewPager;

/**
 * No public field is ever null on a built instance, because bind is the constructor's only caller
 * and it leaves before construction on any failed lookup.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ImageView mainHistoryIcon;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final LinearLayout mainSearch;

  @NonNull
  public final ImageView mainSearchIcon;

  @NonNull
  public final View mainToolbarAlphaMask;

  @NonNull
  public final RecyclerView recentlyRecyclerView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final RatioViewPager recommendViewPager;

  @NonNull
  public final LinearLayout toolBarLinearRoot;

  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull ImageView mainHistoryIcon, @NonNull NestedScrollView mainScrollView,
      @NonNull LinearLayout mainSearch, @NonNull ImageView mainSearchIcon,
      @NonNull View mainToolbarAlphaMask, @NonNull RecyclerView recentlyRecyclerView,
      @NonNull RecyclerView recommendRecyclerView, @NonNull RatioViewPager recommendViewPager,
      @NonNull LinearLayout toolBarLinearRoot) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.mainHistoryIcon = mainHistoryIcon;
    this.mainScrollView = mainScrollView;
    this.mainSearch = mainSearch;
    this.mainSearchIcon = mainSearchIcon;
    this.mainToolbarAlphaMask = mainToolbarAlphaMask;
    this.recentlyRecyclerView = recentlyRecyclerView;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recommendViewPager = recommendViewPager;
    this.toolBarLinearRoot = toolBarLinearRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; the inflater
    // is always told not to attach, and the attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves this labeled block, id
    // still names the view that was not found. Lookups run in field order, so if both appLogo and
    // mainSearch were absent, only appLogo would be reported.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.mainHistoryIcon;
      ImageView mainHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainHistoryIcon == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.mainSearch;
      LinearLayout mainSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainSearch == null) {
        break missingId;
      }

      id = R.id.mainSearchIcon;
      ImageView mainSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchIcon == null) {
        break missingId;
      }

      id = R.id.mainToolbarAlphaMask;
      View mainToolbarAlphaMask = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarAlphaMask == null) {
        break missingId;
      }

      id = R.id.recentlyRecyclerView;
      RecyclerView recentlyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendRecyclerView;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendViewPager;
      RatioViewPager recommendViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recommendViewPager == null) {
        break missingId;
      }

      id = R.id.toolBarLinearRoot;
      LinearLayout toolBarLinearRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLinearRoot == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; another root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new FragmentMainBinding((RelativeLayout) rootView, appLogo, mainHistoryIcon,
          mainScrollView, mainSearch, mainSearchIcon, mainToolbarAlphaMask, recentlyRecyclerView,
          recommendRecyclerView, recommendViewPager, toolBarLinearRoot);
    }
    // Reached only through a break: getResourceName expands the failing id into package:type/entry
    // form, so a missing mainSearch gives a message ending in id/mainSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
