/*
 * Binds the adapter_activity_point_logs_layout view, a LinearLayout root holding three TextViews
 * that bind looks up after either inflate overload creates the view, throwing with the first
 * missing id's name if any lookup fails.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class AdapterActivityPointLogsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView scenario;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private AdapterActivityPointLogsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detail, @NonNull TextView scenario, @NonNull TextView time) {
    this.rootView = rootView;
    this.detail = detail;
    this.scenario = scenario;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterActivityPointLogsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterActivityPointLogsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment lets a caller pass a parent only for LayoutParams, with attachToParent
    // false, which RecyclerView requires of item views it adds itself.
    View root = inflater.inflate(R.layout.adapter_activity_point_logs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterActivityPointLogsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first absent id among the three breaks out with id kept; for example, a missing scenario
    // leaves id at R.id.scenario, the message names it, and time is never searched.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.scenario;
      TextView scenario = ViewBindings.findChildViewById(rootView, id);
      if (scenario == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new AdapterActivityPointLogsLayoutBinding((LinearLayout) rootView, detail, scenario,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
