/*
 * Typed holder for the views of one play-line row. inflate builds the layout detached from any
 * parent and passes it to bind. bind looks up the three child views by id and stores them only
 * after all three are found. Callers then read the public final fields, and getRoot returns the
 * root view cast to FrameLayout.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

/**
 * 选集列表的一行：行容器（选中时换背景）、线路名和播放中的波形图标。
 */
public final class AdapterViewPlayLineSelectLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Row container inside the root; the outer FrameLayout is reached only through getRoot().
     */
    @NonNull
    public final LinearLayout selectRoot;

    @NonNull
    public final TextView selectText;

    @NonNull
    public final ImageView selectWave;

    private AdapterViewPlayLineSelectLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout selectRoot, @NonNull TextView selectText,
            @NonNull ImageView selectWave) {
        this.rootView = rootView;
        this.selectRoot = selectRoot;
        this.selectText = selectText;
        this.selectWave = selectWave;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not resolved against any container.
     */
    @NonNull
    public static AdapterViewPlayLineSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 先不挂到父布局上inflate，bind只看本布局；需要时再addView（此时parent不能为null）。
     */
    @NonNull
    public static AdapterViewPlayLineSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_view_play_line_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 依次查找各个控件，缺了哪个就按资源名报出第一个缺的；根布局必须是FrameLayout。
     */
    @NonNull
    public static AdapterViewPlayLineSelectLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any missing view jump straight to the error path with id still
        // naming it; example: if selectText is absent, id holds R.id.selectText and the exception
        // reports that resource name.
        missingId: {
            id = R.id.selectRoot;
            LinearLayout selectRoot = ViewBindings.findChildViewById(rootView, id);
            if (selectRoot == null) {
                break missingId;
            }

            id = R.id.selectText;
            TextView selectText = ViewBindings.findChildViewById(rootView, id);
            if (selectText == null) {
                break missingId;
            }

            id = R.id.selectWave;
            ImageView selectWave = ViewBindings.findChildViewById(rootView, id);
            if (selectWave == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is any other view type.
            return new AdapterViewPlayLineSelectLayoutBinding((FrameLayout) rootView, selectRoot,
                    selectText, selectWave);
        }
        // Reached only through break, so id is the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
