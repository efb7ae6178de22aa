/*
 * Wraps the fragment_user layout as a set of typed, non-null view references rooted at a
 * NestedScrollView. The inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind fetches each child view by id in a fixed order, then either builds the
 * binding through the private constructor or throws at the first id it cannot find. Callers then
 * read the public final fields, and nothing changes after construction, so an instance stays tied
 * to the one view tree it was bound to.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one reference per id looked up in bind, plus the root. Instances can only be created
 * through bind, directly or via inflate, so every field was checked non-null before the
 * constructor ran.
 */
public final class FragmentUserBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same View passed to bind, cast to
     * NestedScrollView, so a layout whose top element is another type fails in bind before this
     * field is ever set.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView commentCount;

    @NonNull
    public final TextView danmakuCount;

    @NonNull
    public final TextView recommendCount;

    /**
     * Typed as the de.hdodenhof CircleImageView widget, so the layout element with this id must be
     * that class or a subclass. A plain ImageView there would fail the typed assignment in bind.
     */
    @NonNull
    public final CircleImageView userAvatar;

    @NonNull
    public final LinearLayout userCheckUpdate;

    @NonNull
    public final LinearLayout userClearCache;

    /**
     * Most user* entries here are LinearLayout containers, but this one is an ImageView, so the
     * layout must declare it as an ImageView or a subclass.
     */
    @NonNull
    public final ImageView userClearHistory;

    @NonNull
    public final LinearLayout userClockIn;

    @NonNull
    public final LinearLayout userCollection;

    @NonNull
    public final TextView userCopText;

    @NonNull
    public final LinearLayout userDownloadCompleteList;

    @NonNull
    public final LinearLayout userExchange;

    @NonNull
    public final LinearLayout userExitLogin;

    @NonNull
    public final LinearLayout userFeedback;

    @NonNull
    public final RecyclerView userHistoryList;

    /**
     * Looked up independently of userHistoryList; bind does not check that one contains the other.
     */
    @NonNull
    public final CardView userHistoryListRoot;

    @NonNull
    public final LinearLayout userInteraction;

    @NonNull
    public final TextView userIpAddressText;

    @NonNull
    public final TextView userLevel;

    @NonNull
    public final TextView userLoginOrEdit;

    @NonNull
    public final LinearLayout userLogoRoot;

    @NonNull
    public final TextView userMaxExp;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userNowExp;

    @NonNull
    public final ProgressBar userProgress;

    @NonNull
    public final LinearLayout userQQ;

    @NonNull
    public final TextView userRunningTime;

    @NonNull
    public final LinearLayout userSentence;

    @NonNull
    public final LinearLayout userShare;

    @NonNull
    public final LinearLayout userSupport;

    @NonNull
    public final TextView userUID;

    @NonNull
    public final TextView userVipLabel;

    /**
     * Only stores its arguments and performs no lookups or checks itself, relying on bind having
     * verified each view. The parameter order must match the argument list at the return in bind.
     */
    private FragmentUserBinding(@NonNull NestedScrollView rootView, @NonNull TextView commentCount,
            @NonNull TextView danmakuCount, @NonNull TextView recommendCount,
            @NonNull CircleImageView userAvatar, @NonNull LinearLayout userCheckUpdate,
            @NonNull LinearLayout userClearCache, @NonNull ImageView userClearHistory,
            @NonNull LinearLayout userClockIn, @NonNull LinearLayout userCollection,
            @NonNull TextView userCopText, @NonNull LinearLayout userDownloadCompleteList,
            @NonNull LinearLayout userExchange, @NonNull LinearLayout userExitLogin,
            @NonNull LinearLayout userFeedback, @NonNull RecyclerView userHistoryList,
            @NonNull CardView userHistoryListRoot, @NonNull LinearLayout userInteraction,
            @NonNull TextView userIpAddressText, @NonNull TextView userLevel,
            @NonNull TextView userLoginOrEdit, @NonNull LinearLayout userLogoRoot,
            @NonNull TextView userMaxExp, @NonNull TextView userName, @NonNull TextView userNowExp,
            @NonNull ProgressBar userProgress, @NonNull LinearLayout userQQ,
            @NonNull TextView userRunningTime, @NonNull LinearLayout userSentence,
            @NonNull LinearLayout userShare, @NonNull LinearLayout userSupport,
            @NonNull TextView userUID, @NonNull TextView userVipLabel) {
        this.rootView = rootView;
        this.commentCount = commentCount;
        this.danmakuCount = danmakuCount;
        this.recommendCount = recommendCount;
        this.userAvatar = userAvatar;
        this.userCheckUpdate = userCheckUpdate;
        this.userClearCache = userClearCache;
        this.userClearHistory = userClearHistory;
        this.userClockIn = userClockIn;
        this.userCollection = userCollection;
        this.userCopText = userCopText;
        this.userDownloadCompleteList = userDownloadCompleteList;
        this.userExchange = userExchange;
        this.userExitLogin = userExitLogin;
        this.userFeedback = userFeedback;
        this.userHistoryList = userHistoryList;
        this.userHistoryListRoot = userHistoryListRoot;
        this.userInteraction = userInteraction;
        this.userIpAddressText = userIpAddressText;
        this.userLevel = userLevel;
        this.userLoginOrEdit = userLoginOrEdit;
        this.userLogoRoot = userLogoRoot;
        this.userMaxExp = userMaxExp;
        this.userName = userName;
        this.userNowExp = userNowExp;
        this.userProgress = userProgress;
        this.userQQ = userQQ;
        this.userRunningTime = userRunningTime;
        this.userSentence = userSentence;
        this.userShare = userShare;
        this.userSupport = userSupport;
        this.userUID = userUID;
        this.userVipLabel = userVipLabel;
    }

    /**
     * Returns the object passed to bind, already narrowed to NestedScrollView, so callers get the
     * scroll container without casting.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form that passes no parent and no attachment. The root's layout_* attributes
     * therefore get no LayoutParams until the caller adds the view to a container.
     */
    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent is passed only so the inflater can build LayoutParams for the root from
        // it. attachToRoot is always false here and attachment happens on the next lines, so bind
        // receives the layout's own root rather than the parent, which inflate would return if it
        // attached.
        View root = inflater.inflate(R.layout.fragment_user, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so when attachToParent is true a missing view throws
        // only after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts a view inflated from fragment_user, or any tree holding the same ids with matching
     * types under a NestedScrollView root. Each lookup writes its resource id into id before
     * searching, so on a miss the labeled block is left with id naming the failing view. If all 32
     * children are found, the constructor runs and the method returns without reaching the throw.
     */
    @NonNull
    public static FragmentUserBinding bind(@NonNull View rootView) {
        // Views are looked up in order; the first missing one is reported by its resource name.
        int id;
        // break missingId jumps past the return to the lines after this block, and that is the
        // only way to reach the throw. The label shares its name with the local String declared
        // below, which Java allows because labels and variables live in separate namespaces.
        missingId: {
            id = R.id.commentCount;
            // findChildViewById is generic, so its result is cast to the local's type on
            // assignment. A view with this id but an unrelated class raises ClassCastException
            // here instead of the missing-view error.
            TextView commentCount = ViewBindings.findChildViewById(rootView, id);
            if (commentCount == null) {
                break missingId;
            }

            id = R.id.danmakuCount;
            TextView danmakuCount = ViewBindings.findChildViewById(rootView, id);
            if (danmakuCount == null) {
                break missingId;
            }

            // Example: if commentCount and danmakuCount are found but recommendCount is not, id
            // still holds R.id.recommendCount when the block is left. The message then names that
            // entry in the package:id/recommendCount form that getResourceName returns.
            id = R.id.recommendCount;
            TextView recommendCount = ViewBindings.findChildViewById(rootView, id);
            if (recommendCount == null) {
                break missingId;
            }

            id = R.id.userAvatar;
            CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.userCheckUpdate;
            LinearLayout userCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (userCheckUpdate == null) {
                break missingId;
            }

            id = R.id.userClearCache;
            LinearLayout userClearCache = ViewBindings.findChildViewById(rootView, id);
            if (userClearCache == null) {
                break missingId;
            }

            id = R.id.userClearHistory;
            ImageView userClearHistory = ViewBindings.findChildViewById(rootView, id);
            if (userClearHistory == null) {
                break missingId;
            }

            id = R.id.userClockIn;
            LinearLayout userClockIn = ViewBindings.findChildViewById(rootView, id);
            if (userClockIn == null) {
                break missingId;
            }

            id = R.id.userCollection;
            LinearLayout userCollection = ViewBindings.findChildViewById(rootView, id);
            if (userCollection == null) {
                break missingId;
            }

            id = R.id.userCopText;
            TextView userCopText = ViewBindings.findChildViewById(rootView, id);
            if (userCopText == null) {
                break missingId;
            }

            id = R.id.userDownloadCompleteList;
            LinearLayout userDownloadCompleteList = ViewBindings.findChildViewById(rootView, id);
            if (userDownloadCompleteList == null) {
                break missingId;
            }

            id = R.id.userExchange;
            LinearLayout userExchange = ViewBindings.findChildViewById(rootView, id);
            if (userExchange == null) {
                break missingId;
            }

            id = R.id.userExitLogin;
            LinearLayout userExitLogin = ViewBindings.findChildViewById(rootView, id);
            if (userExitLogin == null) {
                break missingId;
            }

            id = R.id.userFeedback;
            LinearLayout userFeedback = ViewBindings.findChildViewById(rootView, id);
            if (userFeedback == null) {
                break missingId;
            }

            id = R.id.userHistoryList;
            RecyclerView userHistoryList = ViewBindings.findChildViewById(rootView, id);
            if (userHistoryList == null) {
                break missingId;
            }

            id = R.id.userHistoryListRoot;
            CardView userHistoryListRoot = ViewBindings.findChildViewById(rootView, id);
            if (userHistoryListRoot == null) {
                break missingId;
            }

            id = R.id.userInteraction;
            LinearLayout userInteraction = ViewBindings.findChildViewById(rootView, id);
            if (userInteraction == null) {
                break missingId;
            }

            id = R.id.userIpAddressText;
            TextView userIpAddressText = ViewBindings.findChildViewById(rootView, id);
            if (userIpAddressText == null) {
                break missingId;
            }

            id = R.id.userLevel;
            TextView userLevel = ViewBindings.findChildViewById(rootView, id);
            if (userLevel == null) {
                break missingId;
            }

            id = R.id.userLoginOrEdit;
            TextView userLoginOrEdit = ViewBindings.findChildViewById(rootView, id);
            if (userLoginOrEdit == null) {
                break missingId;
            }

            id = R.id.userLogoRoot;
            LinearLayout userLogoRoot = ViewBindings.findChildViewById(rootView, id);
            if (userLogoRoot == null) {
                break missingId;
            }

            id = R.id.userMaxExp;
            TextView userMaxExp = ViewBindings.findChildViewById(rootView, id);
            if (userMaxExp == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.userNowExp;
            TextView userNowExp = ViewBindings.findChildViewById(rootView, id);
            if (userNowExp == null) {
                break missingId;
            }

            id = R.id.userProgress;
            ProgressBar userProgress = ViewBindings.findChildViewById(rootView, id);
            if (userProgress == null) {
                break missingId;
            }

            id = R.id.userQQ;
            LinearLayout userQQ = ViewBindings.findChildViewById(rootView, id);
            if (userQQ == null) {
                break missingId;
            }

            id = R.id.userRunningTime;
            TextView userRunningTime = ViewBindings.findChildViewById(rootView, id);
            if (userRunningTime == null) {
                break missingId;
            }

            id = R.id.userSentence;
            LinearLayout userSentence = ViewBindings.findChildViewById(rootView, id);
            if (userSentence == null) {
                break missingId;
            }

            id = R.id.userShare;
            LinearLayout userShare = ViewBindings.findChildViewById(rootView, id);
            if (userShare == null) {
                break missingId;
            }

            id = R.id.userSupport;
            LinearLayout userSupport = ViewBindings.findChildViewById(rootView, id);
            if (userSupport == null) {
                break missingId;
            }

            id = R.id.userUID;
            TextView userUID = ViewBindings.findChildViewById(rootView, id);
            if (userUID == null) {
                break missingId;
            }

            // Last required view. Only after this check succeeds are all 32 locals definitely
            // assigned and non-null, which is what lets the return pass them into the constructor.
            id = R.id.userVipLabel;
            TextView userVipLabel = ViewBindings.findChildViewById(rootView, id);
            if (userVipLabel == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a NestedScrollView. Any other root type
            // throws ClassCastException here, after every child lookup has already succeeded.
            return new FragmentUserBinding((NestedScrollView) rootView, commentCount, danmakuCount,
                    recommendCount, userAvatar, userCheckUpdate, userClearCache, userClearHistory,
                    userClockIn, userCollection, userCopText, userDownloadCompleteList, userExchange,
                    userExitLogin, userFeedback, userHistoryList, userHistoryListRoot, userInteraction,
                    userIpAddressText, userLevel, userLoginOrEdit, userLogoRoot, userMaxExp, userName,
                    userNowExp, userProgress, userQQ, userRunningTime, userSentence, userShare,
                    userSupport, userUID, userVipLabel);
        }
        // Reached only after a break. getResourceName turns the numeric id into its
        // package:type/entry name so the message is readable; if the id is unknown to these
        // resources it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as a NullPointerException with the resolved name appended
        // rather than as a dedicated exception type, so callers that want to catch this must catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
