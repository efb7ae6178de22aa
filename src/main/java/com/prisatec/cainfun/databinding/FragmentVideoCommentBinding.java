/*
 * Binds the fragment_video_comment layout, whose root is a LinearLayout, to three typed child
 * references: a SwipeRefreshLayout, a RecyclerView and a TextView. inflate produces the view tree
 * and passes its root to bind, which checks refreshLayout, videoCommentList and videoNoCommentText
 * in that order and throws naming the first id that is absent.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class FragmentVideoCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView videoCommentList;

    @NonNull
    public final TextView videoNoCommentText;

    private FragmentVideoCommentBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView videoCommentList,
            @NonNull TextView videoNoCommentText) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.videoCommentList = videoCommentList;
        this.videoNoCommentText = videoNoCommentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the view handed to bind is the LinearLayout itself. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_video_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoCommentBinding bind(@NonNull View rootView) {
        // Views are looked up in order; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.videoCommentList;
            // The list is found by id alone; bind does not check whether it sits inside
            // refreshLayout in the layout.
            RecyclerView videoCommentList = ViewBindings.findChildViewById(rootView, id);
            if (videoCommentList == null) {
                break missingId;
            }

            id = R.id.videoNoCommentText;
            TextView videoNoCommentText = ViewBindings.findChildViewById(rootView, id);
            if (videoNoCommentText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a LinearLayout, even when
            // all three children were found.
            return new FragmentVideoCommentBinding((LinearLayout) rootView, refreshLayout,
                    videoCommentList, videoNoCommentText);
        }
        // Example: a tree missing only videoNoCommentText passes the first two checks and leaves
        // the block with id set to R.id.videoNoCommentText. The message then ends with that
        // entry's resolved name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
