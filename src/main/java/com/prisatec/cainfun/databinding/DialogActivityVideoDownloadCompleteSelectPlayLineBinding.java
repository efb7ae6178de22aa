/*
 * Wraps the download-complete episode picker layout. inflate creates the view without attaching it
 * and passes it to bind, which finds the one RecyclerView and either returns the holder or throws,
 * naming the missing id. Callers set an adapter and layout manager on playableList themselves;
 * nothing here configures it.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

/**
 * 已下载视频的选集弹窗：一个可播放剧集的列表。
 */
public final class DialogActivityVideoDownloadCompleteSelectPlayLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound without an adapter or layout manager; the list shows nothing until a caller sets both.
     */
    @NonNull
    public final RecyclerView playableList;

    private DialogActivityVideoDownloadCompleteSelectPlayLineBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView playableList) {
        this.rootView = rootView;
        this.playableList = playableList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not resolved against any container.
     */
    @NonNull
    public static DialogActivityVideoDownloadCompleteSelectPlayLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 先不挂到父布局上inflate，bind只看本布局；需要时再addView（此时parent不能为null）。
     */
    @NonNull
    public static DialogActivityVideoDownloadCompleteSelectPlayLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_activity_video_download_complete_select_play_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 依次查找各个控件，缺了哪个就按资源名报出第一个缺的；根布局必须是LinearLayout。
     */
    @NonNull
    public static DialogActivityVideoDownloadCompleteSelectPlayLineBinding bind(@NonNull View rootView) {
        int id;
        // Only playableList is required, so a missing list is the single way to reach the error
        // code below.
        missingId: {
            id = R.id.playableList;
            RecyclerView playableList = ViewBindings.findChildViewById(rootView, id);
            if (playableList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new DialogActivityVideoDownloadCompleteSelectPlayLineBinding((LinearLayout) rootView,
                    playableList);
        }
        // getResourceName turns the numeric id into the resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
