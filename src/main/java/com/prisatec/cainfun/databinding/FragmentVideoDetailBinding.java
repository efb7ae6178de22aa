/*
 * Binds the fragment_video_detail layout, rooted at a RelativeLayout, to twelve typed child views,
 * among them three RecyclerViews, a CardView and a CommonToolbar from the app's own weiget
 * package. The two inflate overloads create the tree from the layout resource and pass its root to
 * bind. bind verifies every id in a fixed order before the private constructor stores the
 * references. A binding therefore exists only when all twelve views are present with compatible
 * types.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class FragmentVideoDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView fullPlayLineRecycler;

    @NonNull
    public final LinearLayout fullPlayLineRoot;

    /**
     * Typed as the app's CommonToolbar, so the element with this id must be that class or a
     * subclass. Any view that is not a CommonToolbar fails the typed assignment in bind.
     */
    @NonNull
    public final CommonToolbar fullToolbar;

    /**
     * loading and mainContent are both bound as plain LinearLayout references. The binding holds
     * both at once and sets the visibility of neither.
     */
    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final LinearLayout mainContent;

    @NonNull
    public final RecyclerView playLineRecyclerView;

    @NonNull
    public final RecyclerView similarVideoRecycler;

    @NonNull
    public final LinearLayout similarVideoRoot;

    @NonNull
    public final TextView textLabel;

    @NonNull
    public final TextView videoDesc;

    @NonNull
    public final CardView videoDetailShowPlayLineList;

    @NonNull
    public final TextView videoStar;

    private FragmentVideoDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView fullPlayLineRecycler, @NonNull LinearLayout fullPlayLineRoot,
            @NonNull CommonToolbar fullToolbar, @NonNull LinearLayout loading,
            @NonNull LinearLayout mainContent, @NonNull RecyclerView playLineRecyclerView,
            @NonNull RecyclerView similarVideoRecycler, @NonNull LinearLayout similarVideoRoot,
            @NonNull TextView textLabel, @NonNull TextView videoDesc,
            @NonNull CardView videoDetailShowPlayLineList, @NonNull TextView videoStar) {
        this.rootView = rootView;
        this.fullPlayLineRecycler = fullPlayLineRecycler;
        this.fullPlayLineRoot = fullPlayLineRoot;
        this.fullToolbar = fullToolbar;
        this.loading = loading;
        this.mainContent = mainContent;
        this.playLineRecyclerView = playLineRecyclerView;
        this.similarVideoRecycler = similarVideoRecycler;
        this.similarVideoRoot = similarVideoRoot;
        this.textLabel = textLabel;
        this.videoDesc = videoDesc;
        this.videoDetailShowPlayLineList = videoDetailShowPlayLineList;
        this.videoStar = videoStar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_* attributes get no LayoutParams until the
        // caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind always receives the RelativeLayout root. The optional
        // addView afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
        // Views are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Leaving this block early is the only path to the throw below. At that point id holds the
        // last id assigned, which is the one whose lookup returned null.
        missingId: {
            id = R.id.fullPlayLineRecycler;
            RecyclerView fullPlayLineRecycler = ViewBindings.findChildViewById(rootView, id);
            if (fullPlayLineRecycler == null) {
                break missingId;
            }

            id = R.id.fullPlayLineRoot;
            LinearLayout fullPlayLineRoot = ViewBindings.findChildViewById(rootView, id);
            if (fullPlayLineRoot == null) {
                break missingId;
            }

            id = R.id.fullToolbar;
            // A view with this id that is not a CommonToolbar raises ClassCastException at this
            // assignment rather than the missing-view exception, because the generic result is
            // cast to the local's type.
            CommonToolbar fullToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fullToolbar == null) {
                break missingId;
            }

            id = R.id.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.mainContent;
            LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.playLineRecyclerView;
            RecyclerView playLineRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (playLineRecyclerView == null) {
                break missingId;
            }

            id = R.id.similarVideoRecycler;
            RecyclerView similarVideoRecycler = ViewBindings.findChildViewById(rootView, id);
            if (similarVideoRecycler == null) {
                break missingId;
            }

            id = R.id.similarVideoRoot;
            LinearLayout similarVideoRoot = ViewBindings.findChildViewById(rootView, id);
            if (similarVideoRoot == null) {
                break missingId;
            }

            id = R.id.textLabel;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.videoDesc;
            TextView videoDesc = ViewBindings.findChildViewById(rootView, id);
            if (videoDesc == null) {
                break missingId;
            }

            id = R.id.videoDetailShowPlayLineList;
            CardView videoDetailShowPlayLineList = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailShowPlayLineList == null) {
                break missingId;
            }

            // Example: if every view through videoDetailShowPlayLineList is present but videoStar
            // is not, all eleven earlier checks pass and id is R.id.videoStar at the break. The
            // exception message then ends with that resolved resource name.
            id = R.id.videoStar;
            TextView videoStar = ViewBindings.findChildViewById(rootView, id);
            if (videoStar == null) {
                break missingId;
            }

            // The RelativeLayout cast is checked only after all twelve lookups, so a wrong root
            // type surfaces here as ClassCastException rather than earlier.
            return new FragmentVideoDetailBinding((RelativeLayout) rootView, fullPlayLineRecycler,
                    fullPlayLineRoot, fullToolbar, loading, mainContent, playLineRecyclerView,
                    similarVideoRecycler, similarVideoRoot, textLabel, videoDesc,
                    videoDetailShowPlayLineList, videoStar);
        }
        // getResourceName maps the integer id back to its package:type/entry name. An id unknown
        // to these resources would raise Resources.NotFoundException instead of the intended
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
