/*
 * Binds the classify-options row: a LinearLayout root holding one text view,
 * adapterFragmentClassifyOptionsText. Both inflate overloads finish in bind. bind returns a
 * binding only when that text view is found, and otherwise throws a NullPointerException with its
 * resource name.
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

public final class AdapterFragmentClassifyOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adapterFragmentClassifyOptionsText;

  private AdapterFragmentClassifyOptionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adapterFragmentClassifyOptionsText) {
    this.rootView = rootView;
    this.adapterFragmentClassifyOptionsText = adapterFragmentClassifyOptionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFragmentClassifyOptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentClassifyOptionsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the check below rather than by the inflater; when it is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_fragment_classify_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentClassifyOptionsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adapter_fragment_classify_options_text;
      TextView adapterFragmentClassifyOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentClassifyOptionsText == null) {
        break missingId;
      }

      // Reached only when the text view exists; the root must be a LinearLayout for the cast.
      return new AdapterFragmentClassifyOptionsLayoutBinding((LinearLayout) rootView,
          adapterFragmentClassifyOptionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
