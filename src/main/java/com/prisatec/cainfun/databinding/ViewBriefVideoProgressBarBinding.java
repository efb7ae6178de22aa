/*
 * Binds the view_brief_video_progress_bar layout, a RelativeLayout holding two ProgressBar
 * children, so callers can reach briefBuffer and briefCurrent without lookups of their own. bind
 * checks both ids in order and throws naming the first one absent. The inflate overloads only
 * create the tree and delegate to bind.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class ViewBriefVideoProgressBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The two ProgressBar widgets are kept separately and the binding links none of their values,
     * so each must be updated on its own.
     */
    @NonNull
    public final ProgressBar briefBuffer;

    @NonNull
    public final ProgressBar briefCurrent;

    private ViewBriefVideoProgressBarBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar briefBuffer, @NonNull ProgressBar briefCurrent) {
        this.rootView = rootView;
        this.briefBuffer = briefBuffer;
        this.briefCurrent = briefCurrent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBriefVideoProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBriefVideoProgressBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind gets this RelativeLayout. Calling with attachToParent
        // true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_brief_video_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBriefVideoProgressBarBinding bind(@NonNull View rootView) {
        // Views are looked up in order; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.briefBuffer;
            ProgressBar briefBuffer = ViewBindings.findChildViewById(rootView, id);
            if (briefBuffer == null) {
                break missingId;
            }

            // Example: a tree with briefBuffer but no briefCurrent breaks here with id equal to
            // R.id.briefCurrent, and the message names briefCurrent.
            id = R.id.briefCurrent;
            ProgressBar briefCurrent = ViewBindings.findChildViewById(rootView, id);
            if (briefCurrent == null) {
                break missingId;
            }

            // Throws ClassCastException when the root element is not a RelativeLayout, even though
            // both bars were found.
            return new ViewBriefVideoProgressBarBinding((RelativeLayout) rootView, briefBuffer,
                    briefCurrent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
