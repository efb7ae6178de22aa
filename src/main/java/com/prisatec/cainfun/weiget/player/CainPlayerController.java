/*
 * Overlays a video with normal and fullscreen control bars, a brief progress bar, clock, battery
 * and network labels, and a gesture board, and forwards user actions to a GestureBoardListener.
 * The host pushes state in through setPlayerInfo, setProgressBar, setStatus, setControllerStatus
 * and restoration. Taps on the board toggle the bars, horizontal drags seek, and vertical drags in
 * fullscreen step brightness or volume. The shared fields isShow, isFullScreen, isLock and status
 * decide which bars showBars picks and whether the main-thread handler posts an auto-hide. Most
 * button and gesture paths do nothing until a listener is set.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.ViewCainPlayerControllerBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放器控制器
 * 负责控制栏的显示/隐藏、按钮、进度条、时间电量，以及手势面板（单击、双击、长按、滑动）
 * 所有操作通过 {@link GestureBoardListener} 交给 {@link CainPlayer} 处理
 */
public class CainPlayerController extends RelativeLayout {
    /**
     * 控制栏自动隐藏的时间（毫秒）
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    /**
     * 上次观看提示自动消失的时间（毫秒）
     */
    private static final int LAST_READ_HIDE_DELAY = 8000;

    /**
     * 手势滑动类型：无、进度、左侧（亮度）、右侧（音量）
     */
    private static final int SCROLL_NONE = 0;
    /**
     * scrollMode holds one of these for a single touch; it is chosen on the first scroll event and
     * reset to SCROLL_NONE in onGestureEnd.
     */
    private static final int SCROLL_SEEK = 1;
    private static final int SCROLL_LEFT = 2;
    private static final int SCROLL_RIGHT = 3;

    private ViewCainPlayerControllerBinding binding;
    private GestureBoardListener gestureBoardListener;
    private GestureDetector gestureDetector;
    /**
     * Bound to the main looper so the delayed hide runnables change views on the UI thread; each
     * scheduling path removes the pending post before posting again, so at most one of each
     * runnable is queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Changed only in setControllerStatus, which also drops the lock when leaving fullscreen.
     */
    private boolean isFullScreen = false;
    /**
     * 控制栏是否显示
     */
    private boolean isShow = false;
    /**
     * 是否锁屏
     */
    private boolean isLock = false;
    /**
     * isEnableDanmaku decides whether showBars adds the danmaku list icon; isShowDanmaku is the
     * user's on/off choice, saved under SHOW_DANMAKU, and sendDanmaku refuses to send while it is
     * false.
     */
    private boolean isEnableDanmaku = false;
    private boolean isShowDanmaku = true;
    /**
     * Records what the controller last set through setStatus or restoration; only START lets
     * scheduleAutoHide post.
     */
    private int status = CainPlayer.PAUSE;

    /**
     * 视频总时长、当前进度、上次观看位置（秒）
     */
    private int duration = 0;
    /**
     * Last position reported by setProgressBar; a horizontal drag starts from this value.
     */
    private int position = 0;
    private int lastReadPosition = 0;

    /**
     * 是否正在拖动进度条
     */
    private boolean isTrackingProgress = false;

    private int scrollMode = SCROLL_NONE;
    /**
     * While true, onScroll ignores movement, so a long press and a drag never run in the same
     * touch.
     */
    private boolean isLongPress = false;
    /**
     * seekStart is the position when the drag began; seekTo is the clamped target, recomputed on
     * every scroll event and committed when the finger lifts.
     */
    private int seekStart = 0;
    private int seekTo = 0;
    /**
     * 竖向滑动累计距离，每满一步回调一次
     */
    private float scrollAccumulate = 0;
    /**
     * 8 dp in pixels, set in init; each full step of vertical travel produces one brightness or
     * volume callback.
     */
    private int scrollStep;

    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps the current mode and acts only if the bars are still shown when the delay
            // ends.
            if (isShow) setControllerStatus(isFullScreen, false);
        }
    };

    private final Runnable hideLastReadRunnable = new Runnable() {
        @Override
        public void run() {
            hideLastRead();
        }
    };

    public CainPlayerController(Context context) {
        super(context);
        init(context);
    }

    public CainPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CainPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout and attaches it to this view, so binding is valid from here on;
        // every other method relies on init having run.
        binding = ViewCainPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        // For example, density 3 gives (int)(24 + 0.5) = 24 px per step.
        scrollStep = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        gestureDetector = new GestureDetector(context, new BoardGestureListener());

        // 初始状态：控制栏隐藏，只显示迷你进度条
        binding.cainControllerNormalTop.setVisibility(GONE);
        binding.cainControllerNormalBottom.setVisibility(GONE);
        binding.cainControllerFullTop.setVisibility(GONE);
        binding.cainControllerFullBottom.setVisibility(GONE);
        binding.cainControllerLeftExtraButtonListRoot.setVisibility(GONE);
        binding.cainControllerRightExtraButtonListRoot.setVisibility(GONE);
        binding.cainControllerDanmakuListIcon.setVisibility(GONE);
        binding.cainControllerLastPositionRoot.setVisibility(GONE);
        binding.cainControllerWillReplyRoot.setVisibility(GONE);
        binding.fullSelectPlayLine.setVisibility(GONE);
        // These calls bring the brief bar, status icon and lock icon in line with the default
        // field values; enableDanmaku(false) also hides the danmaku widgets without reading the
        // saved on/off setting.
        updateBriefProgressBar();
        updateStatusIcon();
        updateLockIcon();
        enableDanmaku(false);

        // Listeners are attached only after the views are in their initial state.
        onViewEvent();
    }

    public void setGestureBoardListener(GestureBoardListener gestureBoardListener) {
        this.gestureBoardListener = gestureBoardListener;
    }

    /**
     * 设置全屏模式（不改变控制栏的显示状态）
     */
    public void setFullScreen(boolean fullScreen) {
        // Passing the current isShow keeps visibility as it is. A real mode change still hides the
        // other mode's bars, and if the bars were shown they are shown again in the new mode with
        // a fresh hide timer.
        setControllerStatus(fullScreen, isShow);
    }

    /**
     * 设置控制器状态
     *
     * @param isFullscreen 是否全屏
     * @param isShow       是否显示控制栏
     */
    public void setControllerStatus(boolean isFullscreen, boolean isShow) {
        // Any pending auto-hide is dropped first; it is posted again below only when the bars end
        // up shown.
        handler.removeCallbacks(autoHideRunnable);
        // The mode-switch steps run only on an actual change, so repeated calls with the same mode
        // never call onQuitFullScreen again.
        if (this.isFullScreen != isFullscreen) {
            this.isFullScreen = isFullscreen;
            // 切换模式时，另一套控制栏直接隐藏，不播放动画
            hideAllBars(false);
            if (!isFullscreen) {
                // 锁屏只在全屏时有效，退出全屏时一并解锁
                if (isLock) {
                    isLock = false;
                    updateLockIcon();
                    if (gestureBoardListener != null) gestureBoardListener.onScreenLockChange(false);
                }
                // Called after the unlock callback, and only on a switch from fullscreen to
                // normal.
                if (gestureBoardListener != null) gestureBoardListener.onQuitFullScreen();
            }
        }
        // Set before showBars and scheduleAutoHide because both read it.
        this.isShow = isShow;
        if (isShow) {
            showBars();
            scheduleAutoHide();
        } else {
            hideAllBars(true);
        }
        // The brief bar follows isShow, so it is refreshed after the field changes.
        updateBriefProgressBar();
    }

    /**
     * 显示当前模式的控制栏
     */
    private void showBars() {
        // Normal mode ignores the lock and the extra button lists.
        if (!isFullScreen) {
            showView(binding.cainControllerNormalTop, R.anim.controller_slide_in_top);
            showView(binding.cainControllerNormalBottom, R.anim.controller_slide_in_bottom);
            return;
        }
        // 锁屏时只显示锁按钮
        if (!isLock) {
            showView(binding.cainControllerFullTop, R.anim.controller_slide_in_top);
            showView(binding.cainControllerFullBottom, R.anim.controller_slide_in_bottom);
            if (isEnableDanmaku) {
                showView(binding.cainControllerDanmakuListIcon, R.anim.controller_danmaku_slide_in_right);
            }
        }
        // 额外按钮列表的位置：0 左侧，其他 右侧
        if (CainPlayerSettings.getIntSettings(CainPlayerSettings.EXTRA_BUTTON_LIST_POSITION, 1) == 0) {
            // The unused side is hidden with no animation. This block runs even while locked,
            // because the lock buttons live in these lists.
            hideView(binding.cainControllerRightExtraButtonListRoot, 0);
            showView(binding.cainControllerLeftExtraButtonListRoot, R.anim.extra_button_left_slide_in);
        } else {
            hideView(binding.cainControllerLeftExtraButtonListRoot, 0);
            showView(binding.cainControllerRightExtraButtonListRoot, R.anim.controller_danmaku_slide_in_right);
        }
    }

    /**
     * 隐藏所有控制栏
     *
     * @param anim 是否播放动画
     */
    private void hideAllBars(boolean anim) {
        hideView(binding.cainControllerNormalTop, anim ? R.anim.controller_slide_out_top : 0);
        hideView(binding.cainControllerNormalBottom, anim ? R.anim.controller_slide_out_bottom : 0);
        hideView(binding.cainControllerFullTop, anim ? R.anim.controller_slide_out_top : 0);
        hideView(binding.cainControllerFullBottom, anim ? R.anim.controller_slide_out_bottom : 0);
        hideView(binding.cainControllerDanmakuListIcon, anim ? R.anim.controller_danmaku_slide_out_right : 0);
        hideView(binding.cainControllerLeftExtraButtonListRoot, anim ? R.anim.extra_button_left_slide_out : 0);
        hideView(binding.cainControllerRightExtraButtonListRoot, anim ? R.anim.controller_danmaku_slide_out_right : 0);
        // Hiding the bars also takes focus off the danmaku input; while that input has focus,
        // scheduleAutoHide never posts.
        hideKeyboard();
    }

    private void showView(View view, int animRes) {
        // Returns early when the view is already visible, so repeated show calls do not restart
        // the slide-in animation.
        if (view.getVisibility() == VISIBLE) return;
        view.setVisibility(VISIBLE);
        if (animRes != 0) view.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
    }

    /**
     * 先开始退出动画再设为 GONE，父布局会把动画播放完
     */
    private void hideView(View view, int animRes) {
        // Views that are already GONE or INVISIBLE are left alone; an animRes of 0 hides the view
        // at once.
        if (view.getVisibility() != VISIBLE) return;
        if (animRes != 0) view.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
        view.setVisibility(GONE);
    }

    /**
     * 播放中、没有拖动进度、没有在输入弹幕时，控制栏几秒后自动隐藏
     */
    private void scheduleAutoHide() {
        handler.removeCallbacks(autoHideRunnable);
        // Button clicks, input focus changes, the end of a seek and switching to START all come
        // through here, so when any check fails the bars stay up until another tap.
        if (!isShow || status != CainPlayer.START || isTrackingProgress) return;
        if (binding.fullPlayInputDanmaku.hasFocus()) return;
        handler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
    }

    /**
     * 控制栏隐藏时显示迷你进度条（设置里可关闭）
     */
    private void updateBriefProgressBar() {
        // Shown by default when the setting has never been stored.
        boolean show = !isShow && CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SETTINGS_BRIEF_PROGRESS_BAR, true);
        binding.cainBriefProgressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置播放状态，更新图标并通知播放器
     *
     * @param status {@link CainPlayer#START} 或 {@link CainPlayer#PAUSE}
     */
    public void setStatus(int status) {
        this.status = status;
        updateStatusIcon();
        // The listener is notified even when the status did not change.
        if (gestureBoardListener != null) gestureBoardListener.onStatusChange(status);
        if (status == CainPlayer.START) {
            scheduleAutoHide();
        } else {
            // Pausing cancels a pending auto-hide, so the bars stay visible while the video is
            // paused.
            handler.removeCallbacks(autoHideRunnable);
        }
    }

    private void updateStatusIcon() {
        // 播放中显示暂停图标，暂停时显示播放图标
        int icon = status == CainPlayer.START ? R.drawable.icon_cain_player_start_pause : R.drawable.icon_cain_player_start;
        binding.normalPlayerStatusIcon.setImageResource(icon);
        binding.fullPlayerStatusIcon.setImageResource(icon);
    }

    /**
     * 视频准备完成，设置总时长（秒）
     */
    public void setPlayerInfo(int duration) {
        this.duration = duration;
        // All three bars take the duration as their maximum. Both labels are drawn again because
        // formatTime switches to the hour form once duration reaches 3600.
        binding.normalPlayerProgressBar.init(duration);
        binding.fullPlayerProgressBar.init(duration);
        binding.cainBriefProgressBar.init(duration);
        binding.normalVideoMax.setText(formatTime(duration));
        binding.fullVideoMax.setText(formatTime(duration));
        // The current time label is redrawn because its format may have changed with the new
        // duration.
        setNowText(position);
    }

    /**
     * 更新进度（每秒一次）
     *
     * @param buffer   已缓冲到的秒数
     * @param position 当前播放的秒数
     */
    public void setProgressBar(int buffer, int position) {
        // Stored before the drag check, so a drag that starts later begins from the latest
        // reported value.
        this.position = position;
        binding.normalPlayerProgressBar.setCache(buffer);
        binding.fullPlayerProgressBar.setCache(buffer);
        // The brief bar always follows real playback, even during a drag.
        binding.cainBriefProgressBar.setBuffer(buffer);
        binding.cainBriefProgressBar.setProgress(position);
        // 拖动中不覆盖用户选择的进度
        if (isTrackingProgress || scrollMode == SCROLL_SEEK) return;
        binding.normalPlayerProgressBar.setProgress(position);
        binding.fullPlayerProgressBar.setProgress(position);
        setNowText(position);
    }

    private void setNowText(int sec) {
        binding.normalVideoNow.setText(formatTime(sec));
        binding.fullVideoNow.setText(formatTime(sec));
    }

    /**
     * 显示上次观看位置提示
     *
     * @param lastReadPosition 秒数，0 表示没有记录
     */
    public void setLastReadPosition(int lastReadPosition) {
        this.lastReadPosition = lastReadPosition;
        handler.removeCallbacks(hideLastReadRunnable);
        // Zero or negative means there is no record, so the prompt is hidden instead.
        if (lastReadPosition <= 0) {
            hideLastRead();
            return;
        }
        binding.cainControllerLastPositionText.setText("上次观看到 " + formatTime(lastReadPosition));
        binding.cainControllerLastPositionRoot.setVisibility(VISIBLE);
        // The prompt hides itself after 8 s unless hideLastRead runs first; the earlier
        // removeCallbacks stops an older timer from hiding a newer prompt too soon.
        handler.postDelayed(hideLastReadRunnable, LAST_READ_HIDE_DELAY);
    }

    public void hideLastRead() {
        handler.removeCallbacks(hideLastReadRunnable);
        binding.cainControllerLastPositionRoot.setVisibility(GONE);
    }

    /**
     * 显示“即将重播”提示
     */
    public void showWillReply() {
        binding.cainControllerWillReplyRoot.setVisibility(VISIBLE);
    }

    public void goneWillReply() {
        binding.cainControllerWillReplyRoot.setVisibility(GONE);
    }

    /**
     * 更新时间、电量、网络类型
     */
    public void updateTimeAndBatteryInfo() {
        // A new formatter is made on each call, giving 24-hour HH:mm in the default locale.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        binding.normalTimeText.setText(time);
        binding.fullTextTime.setText(time);

        // 电量变化是粘性广播，传 null 接收器即可读取最近一次
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int batteryStatus = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery also counts as charging, so the indicator stays on at 100%.
            boolean charging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_FULL;
            // Level -1 means the extra was missing, so the percent is shown only when both values
            // are usable. Integer math truncates: level 45 with scale 50 gives 90%, and level 2
            // with scale 3 gives 66%.
            if (level >= 0 && scale > 0) {
                int percent = level * 100 / scale;
                binding.normalBatteryView.setBatteryLevel(percent);
                binding.fullBatteryView.setBatteryLevel(percent);
                binding.normalBatteryText.setText(percent + "%");
                binding.fullBatteryText.setText(percent + "%");
            }
            binding.normalBatteryView.setCharging(charging);
            binding.fullBatteryView.setCharging(charging);
        }

        binding.fullNetworkTypeText.setText(getNetworkType());
    }

    private String getNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or any exception gives an empty label; no capabilities for the
            // active network gives the no-network label.
            if (connectivityManager == null) return "";
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities == null) return "无网络";
            // Transports are checked in order, so a network that has both Wi-Fi and cellular
            // reports Wi-Fi.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "移动网络";
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "有线网络";
            return "已连接";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 加载视频标题
     */
    public void loadInfo(Video video, PlayLine playLine) {
        // A null video or title gives an empty base, and the play line name is added after a
        // space. For example, "A" and "B" give "A B", and with no title the result starts with a
        // space.
        String title = video == null || video.getTitle() == null ? "" : video.getTitle();
        if (playLine != null && playLine.getName() != null) {
            title = title + " " + playLine.getName();
        }
        binding.normalTextTitle.setText(title);
        binding.fullTextTitle.setText(title);
    }

    /**
     * 是否已设置选集列表，决定“选集”按钮是否显示
     */
    public void isSetPlayLineSelector(boolean isSet) {
        binding.fullSelectPlayLine.setVisibility(isSet ? VISIBLE : GONE);
    }

    /**
     * 启用 | 禁用 弹幕相关控件
     */
    public void enableDanmaku(boolean isEnable) {
        // Stored first because showBars reads it the next time it shows the fullscreen bars.
        isEnableDanmaku = isEnable;
        int visibility = isEnable ? VISIBLE : GONE;
        binding.fullPlayDanmakuIcon.setVisibility(visibility);
        binding.fullPlayDanmakuSettingsIcon.setVisibility(visibility);
        binding.fullDanmakuEditRoot.setVisibility(visibility);
        binding.fullDanmakuInputRoot.setVisibility(visibility);
        if (!isEnable) {
            binding.cainControllerDanmakuListIcon.setVisibility(GONE);
            return;
        }
        // The list icon appears at once only when the fullscreen bars are up and unlocked, as
        // showBars would do; otherwise showBars adds it later.
        if (isShow && isFullScreen && !isLock) {
            binding.cainControllerDanmakuListIcon.setVisibility(VISIBLE);
        }
        // 上次的弹幕开关
        setShowDanmaku(CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SHOW_DANMAKU, true));
    }

    /**
     * 显示 | 隐藏 弹幕
     */
    private void setShowDanmaku(boolean isShow) {
        // Updates the icons, input background, hint, and the enabled state of the input and send
        // button together, then tells the listener. The value is not saved here; the toggle click
        // saves it.
        isShowDanmaku = isShow;
        binding.fullPlayDanmakuIcon.setImageResource(isShow ? R.drawable.icon_cain_player_danmaku_enabled : R.drawable.icon_cain_player_danmaku_disabled);
        binding.fullPlayDanmakuSettingsIcon.setImageResource(isShow ? R.drawable.icon_cain_player_danmaku_settings_enabled : R.drawable.icon_cain_player_danmaku_settings_disabled);
        binding.cainControllerDanmakuListIcon.setImageResource(isShow ? R.drawable.icon_player_danmaku_list : R.drawable.icon_player_danmaku_list_disabled);
        binding.fullDanmakuInputRoot.setBackgroundResource(isShow ? R.drawable.drawable_view_cain_player_controller_danmaku_input_enable_bg : R.drawable.drawable_view_cain_player_controller_danmaku_input_disabled_bg);
        binding.fullPlayInputDanmaku.setEnabled(isShow);
        binding.fullPlayInputDanmaku.setHint(isShow ? "发个友善的弹幕见证当下" : "弹幕已关闭");
        binding.fullPlayConfirmSendDanmaku.setEnabled(isShow);
        if (gestureBoardListener != null) gestureBoardListener.onDanmakuVisChange(isShow);
    }

    /**
     * 重置控制器，准备播放新的视频
     */
    public void restoration() {
        // Clears the playback data but leaves bar visibility, mode and lock as they are.
        handler.removeCallbacks(autoHideRunnable);
        duration = 0;
        position = 0;
        lastReadPosition = 0;
        isTrackingProgress = false;
        // Clearing both flags means the next setProgressBar call moves the bars again, since it
        // skips them while a drag is flagged.
        scrollMode = SCROLL_NONE;
        status = CainPlayer.PAUSE;
        updateStatusIcon();
        // 先清零再把最大值设为 0（最大值为 0 时进度条不再接受缓冲进度）
        binding.normalPlayerProgressBar.setProgress(0);
        binding.normalPlayerProgressBar.setCache(0);
        binding.normalPlayerProgressBar.init(0);
        binding.fullPlayerProgressBar.setProgress(0);
        binding.fullPlayerProgressBar.setCache(0);
        binding.fullPlayerProgressBar.init(0);
        binding.cainBriefProgressBar.setBuffer(0);
        binding.cainBriefProgressBar.setProgress(0);
        binding.cainBriefProgressBar.init(0);
        // duration is now 0, so these labels use the mm:ss form unless the value reaches an hour.
        setNowText(0);
        binding.normalVideoMax.setText(formatTime(0));
        binding.fullVideoMax.setText(formatTime(0));
        hideLastRead();
        goneWillReply();
    }

    /**
     * 锁屏 | 解锁
     */
    private void setLock(boolean lock) {
        // Only the lock buttons lead here; leaving fullscreen unlocks through setControllerStatus
        // instead.
        isLock = lock;
        updateLockIcon();
        if (gestureBoardListener != null) gestureBoardListener.onScreenLockChange(lock);
        // When the bars are hidden, only the state and icons change, and the next showBars follows
        // the lock.
        if (isShow) {
            if (lock) {
                // The extra button lists stay visible because they hold the lock buttons.
                hideView(binding.cainControllerFullTop, R.anim.controller_slide_out_top);
                hideView(binding.cainControllerFullBottom, R.anim.controller_slide_out_bottom);
                hideView(binding.cainControllerDanmakuListIcon, R.anim.controller_danmaku_slide_out_right);
                hideKeyboard();
            } else {
                showBars();
            }
        }
    }

    private void updateLockIcon() {
        int icon = isLock ? R.drawable.icon_cain_player_lock : R.drawable.icon_cain_player_unlock;
        binding.leftLockIcon.setImageResource(icon);
        binding.rightLockIcon.setImageResource(icon);
        // 锁屏时额外按钮列表只留下锁按钮
        int visibility = isLock ? GONE : VISIBLE;
        binding.cainPlayLeftSnapshot.setVisibility(visibility);
        binding.cainPlayRightSnapshot.setVisibility(visibility);
        binding.cainPlayLeftFastForward.setVisibility(visibility);
        binding.cainPlayRightFastForward.setVisibility(visibility);
    }

    /**
     * 发送输入框中的弹幕
     */
    private void sendDanmaku() {
        // Nothing is sent without a listener. If danmaku is off, or the text is blank after
        // trimming, the user gets a toast instead.
        if (gestureBoardListener == null) return;
        if (!isShowDanmaku) {
            gestureBoardListener.onToast("弹幕已关闭");
            return;
        }
        String text = binding.fullPlayInputDanmaku.getText().toString().trim();
        if (text.isEmpty()) {
            gestureBoardListener.onToast("请输入弹幕内容");
            return;
        }
        // The input is cleared only when the listener reports success, so a failed send keeps the
        // text for another try.
        if (gestureBoardListener.onSendDanmaku(text)) {
            binding.fullPlayInputDanmaku.setText("");
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // Does nothing when the input is not focused, so hideAllBars and setLock can call it at
        // any time.
        if (!binding.fullPlayInputDanmaku.hasFocus()) return;
        // Clearing focus fires the focus listener, which reschedules auto-hide now that typing has
        // ended.
        binding.fullPlayInputDanmaku.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(binding.fullPlayInputDanmaku.getWindowToken(), 0);
    }

    /**
     * 格式化时间，不足一小时为 mm:ss，否则 HH:mm:ss
     */
    private String formatTime(int time) {
        // Negative values show as zero. The hour form is used when either the duration or the
        // value reaches 3600, so all labels of a long video have the same width. For example, 75 s
        // gives 00:01:15 with duration 4000 and 01:15 with duration 600.
        if (time < 0) time = 0;
        if (duration >= 3600 || time >= 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);
    }

    /**
     * 注册视图事件
     */
    private void onViewEvent() {
        binding.controllerGestureBoard.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first. Up and cancel are also handled here because
                // the detector has no callback for the end of a scroll or a long press.
                gestureDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    onGestureEnd(action == MotionEvent.ACTION_CANCEL);
                }
                // Consuming every event keeps the rest of the touch coming to this board.
                return true;
            }
        });

        // 按钮点击：先重新计时自动隐藏，再交给监听器
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any button press restarts the auto-hide delay before its action runs.
                scheduleAutoHide();
                onControllerClick(v);
            }
        };
        View[] views = new View[]{
                binding.normalPlayerStatusIcon, binding.fullPlayerStatusIcon,
                binding.normalIntoFullScreen, binding.normalExitPlayIcon, binding.fullExitPlayIcon,
                binding.fullPlayNextPlayLineIcon, binding.fullSelectPlayLine, binding.fullSpeedText,
                binding.fullPlayDanmakuIcon, binding.fullPlayDanmakuSettingsIcon,
                binding.cainControllerDanmakuListIcon, binding.fullPlayConfirmSendDanmaku,
                binding.cainControllerSettingsIcon, binding.cainControllerMiracast,
                binding.cainPlayerLeftLock, binding.cainPlayerRightLock,
                binding.cainPlayLeftSnapshot, binding.cainPlayRightSnapshot,
                binding.cainPlayLeftFastForward, binding.cainPlayRightFastForward,
                binding.cainControllerContinue, binding.cainControllerLastPositionClose,
                binding.cainControllerWillReplyCancel
        };
        for (View view : views) {
            view.setOnClickListener(clickListener);
        }

        // 输入法的发送键
        binding.fullPlayInputDanmaku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the send and done keys send the danmaku; any other action falls through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    sendDanmaku();
                    return true;
                }
                return false;
            }
        });
        // 输入弹幕时不自动隐藏
        binding.fullPlayInputDanmaku.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scheduleAutoHide();
            }
        });

        PlayerProgressBar.onSeekBarListener seekBarListener = new PlayerProgressBar.onSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label and the preview, so setProgress calls from
                // setProgressBar do not trigger seeks.
                if (!fromUser) return;
                setNowText(progress);
                if (gestureBoardListener != null) gestureBoardListener.onGestureScrollTo(progress);
            }

            @Override
            public void onStartTouch(SeekBar seekBar) {
                // The flag stops setProgressBar from moving the bar under the finger and blocks
                // auto-hide until release.
                isTrackingProgress = true;
                handler.removeCallbacks(autoHideRunnable);
                if (gestureBoardListener != null) gestureBoardListener.onGestureScrollStart();
            }

            @Override
            public void onStopTouch(SeekBar seekBar) {
                isTrackingProgress = false;
                // The final seek uses the bar's progress at release, not the last previewed value.
                if (gestureBoardListener != null) gestureBoardListener.onGestureSeekTo(seekBar.getProgress());
                scheduleAutoHide();
            }
        };
        // Both bars share one listener, so dragging either one drives the same flags.
        binding.normalPlayerProgressBar.setSeekBarListener(seekBarListener);
        binding.fullPlayerProgressBar.setSeekBarListener(seekBarListener);
    }

    /**
     * 控制器上的按钮
     */
    private void onControllerClick(View v) {
        // With no listener attached, no button does anything, including the lock and danmaku
        // toggles.
        if (gestureBoardListener == null) return;
        if (v == binding.normalPlayerStatusIcon || v == binding.fullPlayerStatusIcon) {
            // Goes through setStatus, which also notifies the listener and starts or cancels
            // auto-hide.
            setStatus(status == CainPlayer.START ? CainPlayer.PAUSE : CainPlayer.START);
        } else if (v == binding.normalIntoFullScreen) {
            gestureBoardListener.onIntoFullScreen();
            // 播放器进入全屏后不会再通知控制器，这里直接切换
            setControllerStatus(true, true);
        } else if (v == binding.normalExitPlayIcon) {
            gestureBoardListener.onExitClick();
        } else if (v == binding.fullExitPlayIcon) {
            gestureBoardListener.onExitFullScreenClick();
        } else if (v == binding.fullPlayNextPlayLineIcon) {
            gestureBoardListener.onNextEpisode();
        } else if (v == binding.fullSelectPlayLine) {
            gestureBoardListener.onSelectEpisodeClick();
        } else if (v == binding.fullSpeedText) {
            gestureBoardListener.onSpeedClick();
        } else if (v == binding.fullPlayDanmakuIcon) {
            // The new value is saved before it is applied, so enableDanmaku restores it next time.
            CainPlayerSettings.setBooleanSettings(CainPlayerSettings.SHOW_DANMAKU, !isShowDanmaku);
            setShowDanmaku(!isShowDanmaku);
        } else if (v == binding.fullPlayDanmakuSettingsIcon) {
            gestureBoardListener.onDanmakuEditClick();
        } else if (v == binding.cainControllerDanmakuListIcon) {
            gestureBoardListener.onDanmakuListClick();
        } else if (v == binding.fullPlayConfirmSendDanmaku) {
            sendDanmaku();
        } else if (v == binding.cainControllerSettingsIcon) {
            gestureBoardListener.onSettingsClick();
        } else if (v == binding.cainControllerMiracast) {
            gestureBoardListener.onMiracastClick();
        } else if (v == binding.cainPlayerLeftLock || v == binding.cainPlayerRightLock) {
            setLock(!isLock);
        } else if (v == binding.cainPlayLeftSnapshot || v == binding.cainPlayRightSnapshot) {
            gestureBoardListener.onSnapshot();
        } else if (v == binding.cainPlayLeftFastForward || v == binding.cainPlayRightFastForward) {
            gestureBoardListener.onQuickSeekClick();
        } else if (v == binding.cainControllerContinue) {
            // Sends the position stored by setLastReadPosition, then hides the prompt.
            gestureBoardListener.onContinueLastReadPosition(lastReadPosition);
            hideLastRead();
        } else if (v == binding.cainControllerLastPositionClose) {
            hideLastRead();
        } else if (v == binding.cainControllerWillReplyCancel) {
            gestureBoardListener.onCancelReply();
            goneWillReply();
        }
    }

    /**
     * 手指抬起或取消：结束长按、拖动进度、亮度/音量调节
     */
    private void onGestureEnd(boolean isCancel) {
        // Long press and scroll modes are set only when a listener exists, so this early return
        // leaves no gesture state behind.
        if (gestureBoardListener == null) return;
        if (isLongPress) {
            isLongPress = false;
            gestureBoardListener.onCancelLongClick();
        }
        // A cancelled drag ends without a seek, and a normal release commits seekTo; auto-hide is
        // then rescheduled because the drag start removed it.
        if (scrollMode == SCROLL_SEEK) {
            if (isCancel) {
                gestureBoardListener.onGestureScrollEnd();
            } else {
                gestureBoardListener.onGestureSeekTo(seekTo);
            }
            scheduleAutoHide();
        } else if (scrollMode == SCROLL_LEFT) {
            gestureBoardListener.onCancelLeftScroll();
        } else if (scrollMode == SCROLL_RIGHT) {
            gestureBoardListener.onCancelRightScroll();
        }
        // Reset at the end of every touch, so the next touch chooses its mode afresh.
        scrollMode = SCROLL_NONE;
        scrollAccumulate = 0;
    }

    /**
     * 手势面板：单击显示/隐藏控制栏，双击，长按，横向拖动调进度，全屏时左右两侧竖向拖动调亮度/音量
     */
    private class BoardGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Using the confirmed tap keeps a double tap from also toggling the bars. This runs
            // even while locked, which keeps the lock buttons reachable.
            setControllerStatus(isFullScreen, !isShow);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isLock || gestureBoardListener == null) return false;
            gestureBoardListener.onDoubleTap();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press is ignored once a drag has already picked a mode, and while locked.
            if (isLock || gestureBoardListener == null || scrollMode != SCROLL_NONE) return;
            isLongPress = true;
            gestureBoardListener.onLongClick();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Totals are measured from the down event rather than by summing deltas, so the seek
            // target does not drift over many events.
            if (isLock || isLongPress || gestureBoardListener == null || e1 == null) return false;
            float totalX = e2.getX() - e1.getX();
            float totalY = e2.getY() - e1.getY();
            if (scrollMode == SCROLL_NONE) {
                // The first scroll event fixes the axis. A tie goes to horizontal, and seeking
                // needs a known duration, so with duration 0 no mode is chosen.
                if (Math.abs(totalX) >= Math.abs(totalY)) {
                    if (duration <= 0) return false;
                    scrollMode = SCROLL_SEEK;
                    seekStart = position;
                    seekTo = position;
                    handler.removeCallbacks(autoHideRunnable);
                    gestureBoardListener.onGestureScrollStart();
                } else {
                    // 亮度和音量只在全屏时调节
                    if (!isFullScreen) return false;
                    // The side comes from where the finger went down, split at half the view's
                    // width.
                    scrollMode = e1.getX() < getWidth() / 2f ? SCROLL_LEFT : SCROLL_RIGHT;
                    scrollAccumulate = 0;
                }
            }
            if (scrollMode == SCROLL_SEEK) {
                // 划过整个宽度最多跳 120 秒
                int range = Math.max(Math.min(duration, 120), 1);
                int width = Math.max(getWidth(), 1);
                seekTo = Math.max(0, Math.min(duration, seekStart + (int) (totalX / width * range)));
                binding.normalPlayerProgressBar.setProgress(seekTo);
                binding.fullPlayerProgressBar.setProgress(seekTo);
                setNowText(seekTo);
                gestureBoardListener.onGestureScrollTo(seekTo);
                return true;
            }
            // distanceY 为正表示向上滑：1 增加，2 减少
            scrollAccumulate += distanceY;
            // Travel is spent in whole steps, with one callback per step and the remainder kept.
            // For example, with a 24 px step, 60 px upward fires two increases and leaves 12 px
            // for the next event.
            while (scrollAccumulate >= scrollStep) {
                scrollAccumulate -= scrollStep;
                if (scrollMode == SCROLL_LEFT) {
                    gestureBoardListener.onLeftScroll(1);
                } else {
                    gestureBoardListener.onRightScroll(1);
                }
            }
            // Downward travel is handled the same way, using direction code 2.
            while (scrollAccumulate <= -scrollStep) {
                scrollAccumulate += scrollStep;
                if (scrollMode == SCROLL_LEFT) {
                    gestureBoardListener.onLeftScroll(2);
                } else {
                    gestureBoardListener.onRightScroll(2);
                }
            }
            return true;
        }
    }

    /**
     * 手势面板与控制按钮的事件，由 {@link CainPlayer} 实现
     */
    public interface GestureBoardListener {
        /** 长按结束 */
        void onCancelLongClick();

        /** 长按（倍速播放） */
        void onLongClick();

        /** 左侧竖向滑动结束 */
        void onCancelLeftScroll();

        /**
         * 左侧竖向滑动（亮度）
         *
         * @param direction 1 向上（变亮），2 向下（变暗）
         */
        void onLeftScroll(int direction);

        /** 右侧竖向滑动结束 */
        void onCancelRightScroll();

        /**
         * 右侧竖向滑动（音量）
         *
         * @param direction 1 向上（增大），2 向下（减小）
         */
        void onRightScroll(int direction);

        /**
         * 发送弹幕
         *
         * @return 是否发送成功，成功后清空输入框
         */
        boolean onSendDanmaku(String text);

        /** 截图 */
        void onSnapshot();

        /**
         * 播放状态变化
         *
         * @param status {@link CainPlayer#START} 或 {@link CainPlayer#PAUSE}
         * @return 播放器是否执行
         */
        boolean onStatusChange(int status);

        /** 拖动结束，跳转到指定秒数 */
        void onGestureSeekTo(long seekTo);

        /** 开始拖动进度 */
        void onGestureScrollStart();

        /** 拖动取消 */
        void onGestureScrollEnd();

        /** 拖动中，预览到指定秒数 */
        void onGestureScrollTo(int to);

        /** 退出播放 */
        void onExitClick();

        /** 进入全屏 */
        void onIntoFullScreen();

        /** 控制器已切回非全屏 */
        void onQuitFullScreen();

        /** 全屏时点击返回 */
        void onExitFullScreenClick();

        /** 下一集 */
        void onNextEpisode();

        /** 选集 */
        void onSelectEpisodeClick();

        /** 倍速 */
        void onSpeedClick();

        /** 显示 | 隐藏 弹幕 */
        void onDanmakuVisChange(boolean isShow);

        /** 弹幕列表 */
        void onDanmakuListClick();

        /** 弹幕设置 */
        void onDanmakuEditClick();

        /** 双击 */
        void onDoubleTap();

        /** 显示消息 */
        void onToast(String msg);

        /**
         * 锁屏状态变化
         *
         * @param isEnable true 上锁，false 解锁
         */
        void onScreenLockChange(boolean isEnable);

        /** 快进 */
        void onQuickSeekClick();

        /**
         * 从上次观看位置继续
         *
         * @param seekTo 秒数
         */
        void onContinueLastReadPosition(int seekTo);

        /** 静音状态变化 */
        void onMuteChange(boolean isMute);

        /** 取消重播 */
        void onCancelReply();

        void onInfoClick();

        void onLastShowClick();

        /** 投屏 */
        void onMiracastClick();

        /**
         * 播放器设置（控制器右上角的设置按钮）
         * 默认不处理，由播放器打开设置面板
         */
        default void onSettingsClick() {
        }
    }
}
