/*
 * Holds direct references to the views of the category page: a FrameLayout root, a CardView for
 * scrolling back to the top, a LinearLayout loading indicator and three RecyclerViews for the
 * label options, the year options and the video grid. Both inflate overloads end in bind, which
 * can also be given a root inflated by someone else, such as a fragment's own view. bind walks the
 * five ids in a fixed order and constructs the binding only after all of them resolve, so each
 * public field is non-null on any instance. Views are only looked up, never configured; adapters,
 * layout managers and visibility are set by the code using this binding.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

/**
 * 分类页：标签、年份两行选项，视频网格，加载中提示和回到顶部按钮。
 */
public final class FragmentClassifyBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Card that the page shows or hides and clicks to scroll the video list back up; this class
     * only stores the reference.
     */
    @NonNull
    public final CardView cardToTop;

    @NonNull
    public final LinearLayout classifyLoad;

    @NonNull
    public final RecyclerView classifyOptionsLabel;

    @NonNull
    public final RecyclerView classifyOptionsYear;

    @NonNull
    public final RecyclerView classifyVideo;

    private FragmentClassifyBinding(@NonNull FrameLayout rootView, @NonNull CardView cardToTop,
            @NonNull LinearLayout classifyLoad, @NonNull RecyclerView classifyOptionsLabel,
            @NonNull RecyclerView classifyOptionsYear, @NonNull RecyclerView classifyVideo) {
        this.rootView = rootView;
        this.cardToTop = cardToTop;
        this.classifyLoad = classifyLoad;
        this.classifyOptionsLabel = classifyOptionsLabel;
        this.classifyOptionsYear = classifyOptionsYear;
        this.classifyVideo = classifyVideo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; a fragment that will attach the view itself should use the
        // three-argument overload with attachToParent false.
        return inflate(inflater, null, false);
    }

    /**
     * 先不挂到父布局上inflate，bind只看本布局；需要时再addView（此时parent不能为null）。
     */
    @NonNull
    public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 依次查找各个控件，缺了哪个就按资源名报出第一个缺的；根布局必须是FrameLayout。
     */
    @NonNull
    public static FragmentClassifyBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the failure path after the block can name it.
        int id;
        missingId: {
            // Lookup order is cardToTop, classifyLoad, classifyOptionsLabel, classifyOptionsYear,
            // classifyVideo; only the first missing one is reported.
            id = R.id.cardToTop;
            CardView cardToTop = ViewBindings.findChildViewById(rootView, id);
            if (cardToTop == null) {
                break missingId;
            }

            id = R.id.classifyLoad;
            LinearLayout classifyLoad = ViewBindings.findChildViewById(rootView, id);
            if (classifyLoad == null) {
                break missingId;
            }

            id = R.id.classifyOptionsLabel;
            RecyclerView classifyOptionsLabel = ViewBindings.findChildViewById(rootView, id);
            if (classifyOptionsLabel == null) {
                break missingId;
            }

            id = R.id.classifyOptionsYear;
            RecyclerView classifyOptionsYear = ViewBindings.findChildViewById(rootView, id);
            if (classifyOptionsYear == null) {
                break missingId;
            }

            id = R.id.classifyVideo;
            RecyclerView classifyVideo = ViewBindings.findChildViewById(rootView, id);
            if (classifyVideo == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // FrameLayout.
            return new FragmentClassifyBinding((FrameLayout) rootView, cardToTop, classifyLoad,
                    classifyOptionsLabel, classifyOptionsYear, classifyVideo);
        }
        // Example: if classifyOptionsYear and classifyVideo are both absent, the loop exits at
        // classifyOptionsYear and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
