/*
 * Builds a video player view around a TXVodPlayer, two danmaku views (normal and "vip") and a set
 * of slide-in panels for play lines, speed, settings, danmaku settings, the danmaku list and
 * casting. The host feeds it with setPlayLineSelector, setPlayUrl and addDanmaku, and gets events
 * back through onCainPlayerListener. The SDK event listener registered in onViewEvent drives the
 * lifecycle: the prepared event flushes queued danmaku, starts both danmaku views and sets
 * isVideoPrepared, and nearly every gesture and control callback returns early until that flag is
 * true. Progress events write progressMs, and together with mPlayStartProgress, mPlayStartTime and
 * currentRate it keeps the danmaku clocks in step with the video. restoration() is the only place
 * the danmaku views are prepared with a parser and context, and it clears per-video state before
 * the next episode loads. A handler loop refreshes the buffer bar about once per second until
 * release().
 */
package com.prisatec.cainfun.weiget.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.ViewCainPlayerBinding;
import com.prisatec.cainfun.entity.DanmakuBean;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.MeasureUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 视频播放器
 */
public class CainPlayer extends RelativeLayout implements LifecycleObserver {
    /**
     * 视频播放器状态 ：开始播放
     */
    public final static int START = 1;
    /**
     * 视频播放器状态 ：暂停播放
     */
    public final static int PAUSE = 2;
    /**
     * localeContext
     */
    private Context context;
    /**
     * ViewBinding
     */
    private ViewCainPlayerBinding binding;
    /**
     * 监听器
     */
    private onCainPlayerListener cainPlayerListener;
    /**
     * 腾讯云视频播放器实例
     */
    private TXVodPlayer txVodPlayer;
    /**
     * 播放视频实体
     */
    private Video video;
    /**
     * 播放集数实体
     */
    private PlayLine playLine;
    /**
     * 当前所有的播放集数
     */
    private List<PlayLine> playLineList;
    /**
     * 预加载的图片集合
     */
    private List<Drawable> playerDrawables = new ArrayList<>();
    /**
     * 视频是否准备完毕
     */
    private boolean isVideoPrepared = false;
    /**
     * 全局Application
     */
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * 时间和电量更新计数器
     */
    public int updateTimeAndBatteryCount = 0;
    /**
     * 是否全屏
     */
    private boolean isFullScreen = false;

    /**
     * 声明一个布尔值：是否是长按状态
     */
    private boolean isLongClick = false;
    /**
     * 当前播放进度(毫秒)，由视频回调获得
     */
    private long progressMs = 0;

    /**
     * 临时存放的弹幕 Bean，当视频未加载完成时，填充到这里
     */
    private List<DanmakuBean> tempDanmakuBean = new ArrayList<>();

    /**
     * 用于更新时间和电量显示的handler
     */
    private Handler handler = new Handler() {
        // Second half of the refresh loop: each message sent by the runnable re-posts the runnable
        // one second later, so the pair ticks roughly once per second without the runnable posting
        // itself.
        @Override
        public void handleMessage(Message msg) {
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * 当前播放的弹幕颜色
     *
     * @see DanmakuBean#textColor
     */
    private int danmakuColor = Color.WHITE;

    /**
     * 当前播放的弹幕类型
     *
     * @see DanmakuBean#type
     */
    private int danmakuType = BaseDanmaku.TYPE_SCROLL_RL;

    /**
     * 当前视频播放的弹幕
     */
    private List<DanmakuBean> videoDanmakuList = new ArrayList<>();

    /**
     * 当前获取设备音量
     */
    private int videoVolume = 100;

    /**
     * 记录普通（非长按）的播放速度
     */
    private float normalPlayRate = 1F;
    /**
     * 当前的播放速度
     * 当正常播放时，此参数与{@link #normalPlayRate}一致
     * 当长按加速时，此参数与 长按加速速度一致
     */
    private float currentRate = 1F;

    /**
     * 上次观看位置秒数
     */
    private int lastReadPosition = 0;


    /**
     * Posted five seconds after the video ends when the end action is "replay"; onCancelReply
     * removes it before it fires. It checks for a player and for preparation again because
     * restoration or release may have run during the wait.
     */
    private Runnable replyRunnable = new Runnable() {
        @Override
        public void run() {
            if (txVodPlayer == null) return;
            if (isVideoPrepared) {
                binding.playerController.goneWillReply();
                // Seeks to the start, and the player carries on from there.
                txVodPlayer.seek(0);
            }
        }
    };

    /**
     * runnable更新时间和电量
     */
    private Runnable runnable = new Runnable() {
        // One tick of the refresh loop; the debug log and the buffer bar both return early until
        // the video is prepared.
        @Override
        public void run() {
            printPlayingLog();
            updateProgressBar();
            updateTimeAndBatteryCount++;
            // The counter starts at 0 and is bumped before the test, so time and battery refresh
            // on ticks 5, 10, 15 and so on, about every five seconds. init draws them once up
            // front so the first four seconds are not blank.
            if (updateTimeAndBatteryCount % 5 == 0) {
                binding.playerController.updateTimeAndBatteryInfo();
            }
            // Hands control to handleMessage, which schedules the next tick.
            handler.sendMessage(handler.obtainMessage());
        }
    };

    /**
     * 开始播放时间
     */
    private long mPlayStartTime = 0L;
    /**
     * 开始播放时的进度
     */
    private long mPlayStartProgress = 0L;

    /**
     * 是否在播放？
     */
    private boolean isPlaying = false;

    /**
     * 是否启用弹幕
     */
    private boolean isEnableDanmaku = false;


    /**
     * slide 控制的 动画
     */
    private Animation selectorSlideIn;
    /**
     * Shared by the settings, speed, play-line and danmaku-list panels. Each close handler
     * replaces its listener right before starting it, so the end action hides whichever panel
     * started it last.
     */
    private Animation selectorSlideOut;

    /**
     * 弹幕设置 slide 动画
     */
    private Animation danmakuSettingsSlideIn;
    /**
     * Shared by the danmaku settings and casting panels, with the same rule of replacing the
     * listener before each start.
     */
    private Animation danmakuSettingsSlideOut;

    /**
     * 普通弹幕解析器
     *
     * @see BaseDanmakuParser
     */
    private BaseDanmakuParser normalParser;

    /**
     * 普通弹幕上下文
     *
     * @see DanmakuContext
     */
    private DanmakuContext normalDanmakuContext;

    /**
     * 高级弹幕解析器
     *
     * @see BaseDanmakuParser
     */
    private BaseDanmakuParser vipParser;

    /**
     * 高级弹幕上下文
     *
     * @see DanmakuContext
     */
    private DanmakuContext vipDanmakuContext;

    /**
     * 设备当前的亮度
     */
    private int currentLight = 120;

    /**
     * All four constructors defer to init, so every inflation path builds the same player, danmaku
     * contexts and listeners.
     */
    public CainPlayer(Context context) {
        super(context);
        init(context);
    }

    public CainPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CainPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CainPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 设置全屏模式
     *
     * @param fullScreen 是否全屏
     */
    public void setFullScreen(boolean fullScreen) {
        // The flag gates the brightness and volume gestures, which only act in full screen, and is
        // passed back to the controller whenever a panel opens or closes.
        isFullScreen = fullScreen;
        binding.playerController.setFullScreen(fullScreen);
    }

    /**
     * 视频是否准备播放
     */
    public boolean isVideoPrepared() {
        // Becomes true on the SDK prepared event and goes back to false only in restoration(), not
        // in setPlayUrl.
        return isVideoPrepared;
    }

    /**
     * 返回当前播放进度
     */
    public int getCurrentPosition() {
        if (txVodPlayer == null) return 0;
        if (!isVideoPrepared) return 0;
        // The SDK reports playback time in seconds as a float, so the cast truncates; for example
        // 12.8 seconds returns 12.
        return (int) txVodPlayer.getCurrentPlaybackTime();
    }

    public onCainPlayerListener getCainPlayerListener() {
        return cainPlayerListener;
    }

    /**
     * 设置事件监听器
     */
    public void setCainPlayerListener(onCainPlayerListener cainPlayerListener) {
        this.cainPlayerListener = cainPlayerListener;
    }

    /**
     * 添加弹幕
     */
    public void addDanmaku(DanmakuBean danmakuBean) {
        // Before preparation, beans wait in tempDanmakuBean in arrival order, and the prepared
        // event pushes them all before the views start. Afterwards they go straight to the views.
        if (isVideoPrepared) {
            pushDanmakuToContext(danmakuBean);
        } else {
            tempDanmakuBean.add(danmakuBean);
        }
    }

    /**
     * 给弹幕上下文塞弹幕
     */
    private void pushDanmakuToContext(DanmakuBean danmakuBean) {
        // Both views get their items from the normal context's factory. A type the factory does
        // not know yields null, and the bean is then dropped and not recorded in videoDanmakuList
        // either.
        BaseDanmaku danmaku = normalDanmakuContext.mDanmakuFactory.createDanmaku(danmakuBean.getType());
        if (danmaku == null) return;

        danmaku.text = danmakuBean.getText();
        // The bean's own padding is not read here; every pushed item gets 5.
        danmaku.padding = 5;
        danmaku.priority = danmakuBean.getPriority();
        // Times are in milliseconds of video time, the same scale as progressMs; see
        // onSendDanmaku, which sets progressMs + 1500.
        danmaku.setTime(danmakuBean.getTime());
        // A size of 0 means unset and becomes 16sp converted to pixels for this context.
        danmaku.textSize = danmakuBean.getTextSize() == 0 ? MeasureUtil.spToPx(context, 16) : danmakuBean.getTextSize();
        danmaku.textColor = danmakuBean.getTextColor();
        // Only a flag is read from the bean; its border colour is ignored and a shown border is
        // always white.
        danmaku.borderColor = danmakuBean.isShowBorder() ? Color.WHITE : Color.TRANSPARENT;
        // A shadow colour of 0, which is also fully transparent black, counts as unset and becomes
        // opaque black.
        danmaku.textShadowColor = danmakuBean.getTextShadowColor() == 0 ? Color.BLACK : danmakuBean.getTextShadowColor();


        // Only an exact Color.CYAN value is routed to the vip view, whose context draws with the
        // gradient outline stuffer; every other colour goes to the normal view.
        if (danmakuBean.getTextColor() == Color.CYAN) {
            //如果弹幕颜色为青色，则使用高级弹幕view
            binding.vipDanmakuView.addDanmaku(danmaku);
        } else {
            binding.normalDanmakuView.addDanmaku(danmaku);
        }
        // Every pushed bean is recorded here, and this list feeds the danmaku list panel. It is
        // cleared on restoration. Once prepared, the panel already holds the list, so a later bean
        // is listed directly.
        videoDanmakuList.add(danmakuBean);
        if (isVideoPrepared) binding.danmakuList.addDanmaku(danmakuBean);
    }

    /**
     * 设置预渲染的图片集合
     */
    public void setPlayerDrawables(List<Drawable> playerDrawables) {
        this.playerDrawables = playerDrawables;
        // Picks one drawable at random as the loading cover. An empty list makes Random.nextInt(0)
        // throw IllegalArgumentException here, while restoration checks the size first.
        binding.cainLoadingImg.setImageDrawable(playerDrawables.get(new Random().nextInt(playerDrawables.size())));
        binding.cainLoadImgRoot.setVisibility(VISIBLE);
    }

    /**
     * 更新缓冲条进度
     */
    private void updateProgressBar() {
        if (txVodPlayer == null || !isVideoPrepared) return;
        // Both values are seconds from the SDK, truncated to whole seconds for the controller's
        // bar; for example 37.9 seconds buffered becomes 37.
        long playable = (long) txVodPlayer.getBufferDuration();
        long position = (long) txVodPlayer.getCurrentPlaybackTime();
        binding.playerController.setProgressBar((int) playable, (int) position);
    }

    /**
     * 打印播放器运行log
     */
    private void printPlayingLog() {
        // Logs only in debug builds of the application and only once a video is prepared, so
        // nothing is printed while loading.
        if (txVodPlayer == null || !isVideoPrepared || !cainApplication.isDebug)
            return;

        Log.d("[VideoPlayingLog]");
        Log.d("[VideoPlayingLog] current playback time " + txVodPlayer.getCurrentPlaybackTime());
        Log.d("[VideoPlayingLog] buffer duration " + txVodPlayer.getBufferDuration());
        Log.d("[VideoPlayingLog] playable duration " + txVodPlayer.getPlayableDuration());
        Log.d("[VideoPlayingLog] duration " + txVodPlayer.getDuration());
        Log.d("[VideoPlayingLog]");
    }

    /**
     * 启用 | 禁用 弹幕功能
     */
    public void enableDanmaku(boolean isEnable) {
        // The stored flag is read later in onExitFullScreenClick: with danmaku disabled, the
        // full-screen exit button leaves the player entirely.
        binding.playerController.enableDanmaku(isEnable);
        isEnableDanmaku = isEnable;
    }

    /**
     * 初始化
     *
     * @param context localContext
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToParent true, so the binding's root views become children of this
        // RelativeLayout.
        binding = ViewCainPlayerBinding.inflate(inflater, this, true);

        TXVodPlayConfig txVodPlayConfig = new TXVodPlayConfig();
        // The preload setting is read once at construction; changing it later has no effect on
        // this instance.
        txVodPlayConfig.setMaxBufferSize(CainPlayerSettings.getIntSettings(CainPlayerSettings.SETTINGS_VIDEO_PRELOAD, 50));
        txVodPlayConfig.setConnectRetryCount(3);
        txVodPlayConfig.setEnableAccurateSeek(true);
        txVodPlayConfig.setConnectRetryInterval(1);
        // Progress events arrive at this interval, and each one updates progressMs, which the
        // danmaku clocks compare against.
        txVodPlayConfig.setProgressInterval(30);
        txVodPlayer = new TXVodPlayer(context);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        txVodPlayer.setConfig(txVodPlayConfig);
        txVodPlayer.enableHardwareDecode(CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SETTINGS_PLAYER_HARD_DECODE, true));
        // Loop mode is also read once here; with looping on, the end-of-play handling below may
        // not be reached.
        txVodPlayer.setLoop(CainPlayerSettings.getBooleanSettings(CainPlayerSettings.VIDEO_LOOP, false));
        // Playback starts as soon as startVodPlay loads the source; the controller is switched to
        // START later, in the prepared event.
        txVodPlayer.setAutoPlay(true);
        binding.playerController.updateTimeAndBatteryInfo();

        // Starts the once-per-second loop right away. onResume removes it before posting again,
        // so no two loops stack.
        handler.post(runnable);
        // 跟随所在界面的生命周期：暂停时停下计时，恢复时继续
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        // 组件侧滑动画
        selectorSlideIn = AnimationUtils.loadAnimation(context, R.anim.play_line_selector_slide_in_right);
        selectorSlideOut = AnimationUtils.loadAnimation(context, R.anim.play_line_selector_slide_out_right);
        danmakuSettingsSlideIn = AnimationUtils.loadAnimation(context, R.anim.danmaku_settings_slide_in_bottom);
        danmakuSettingsSlideOut = AnimationUtils.loadAnimation(context, R.anim.danmaku_settings_slide_out_bottom);
        //播放器弹幕配置
        //滚动弹幕最大行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Caps right-to-left scrolling danmaku at 5 rows; other types get the library's own limit.
        // Both contexts share this map and the overlap map below.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        //防弹幕重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Turns on overlap prevention for left-to-right scrolling and bottom-fixed danmaku; types
        // not in the map keep the library default.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_LR, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);
        binding.normalDanmakuView.enableDanmakuDrawingCache(true);
        normalDanmakuContext = DanmakuContext.create();
        // Stroked text with a 1.5 outline; duplicate merging is off so repeated texts all show.
        // Scale and speed start at 1.0 and are later changed by onChangeDanmakuSettings.
        normalDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 1.5f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.0f)
                .setScaleTextSize(1.0f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);


        binding.vipDanmakuView.enableDanmakuDrawingCache(true);
        vipDanmakuContext = DanmakuContext.create();
        // Same settings as the normal context, so the global size, speed and alpha controls affect
        // both equally; only the cache stuffer differs.
        vipDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 1.5f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.0f)
                .setScaleTextSize(1.0f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(new CainPlayer.VipDanmakuStyleSpanned(), null);

        // 当前亮度记录
        currentLight = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 120);
        // System brightness runs 0 to 255, and 120 is used when the setting cannot be read. The
        // same scale drives the brightness gesture.
        binding.cainPlayerLightProgress.setProgress(currentLight);

        // Registered last because the listeners use the danmaku contexts, animations and player
        // created above.
        onViewEvent();
    }

    /**
     * 设置控制器状态
     *
     * @param isShow 是否显示控制器
     */
    public void setControllerStatus(final boolean isFullscreen, boolean isShow) {
        // Passes the stored full-screen flag through with the visibility request, as every panel
        // open and close handler does.
        binding.playerController.setControllerStatus(isFullscreen, isShow);
    }

    /**
     * 设置播放器状态
     *
     * @param status 播放状态
     */
    public void setStatus(int status) {
        // Goes through the controller rather than the SDK, so the controller's play button and the
        // player state change in one place.
        binding.playerController.setStatus(status);
    }

    /**
     * 播放器跳转到时刻
     *
     * @param seekTo 需要跳转到的时刻
     */
    private void onSeekTo(int seekTo) {
        // Positions are whole seconds, the same unit as the preview bar and formatTime.
        if (txVodPlayer == null || !isVideoPrepared) return;
        // Marks the controller as paused during the seek; the seek-complete event sets START again
        // and resets the danmaku baseline.
        binding.playerController.setStatus(CainPlayer.PAUSE);
        // The second argument requests an accurate seek, matching setEnableAccurateSeek in the
        // config.
        txVodPlayer.seek(seekTo, true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Runs only when init registered the view with a LifecycleOwner context; other hosts never
        // get the loop stopped or restarted this way.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Stops the pending refresh so the buffer bar and time stay idle while the host is paused.
        handler.removeCallbacks(runnable);
    }

    /**
     * 注册视图事件
     */
    private void onViewEvent() {

        //投屏列表事件
        binding.miracastDeviceList.setCallback(new MiracastDevice.onCallback() {
            // Casting panel callbacks: toasts and connection changes go to the host listener, and
            // each does nothing when no listener is set.
            @Override
            public void onToast(String msg) {
                if (cainPlayerListener == null) return;
                cainPlayerListener.onToast(msg);
            }

            @Override
            public void onClose() {
                Log.d("CainPlayer onMiracastRootClose");
                // Shows the controller again before the panel slides away, matching the close
                // button below.
                binding.playerController.setControllerStatus(isFullScreen, true);
                // The listener is replaced on the shared animation so its end action hides the
                // casting panel rather than the danmaku settings panel.
                danmakuSettingsSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerMiracastRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerMiracastRoot.startAnimation(danmakuSettingsSlideOut);
            }

            @Override
            public void onMiracastDeviceConnected() {
                if (cainPlayerListener == null) return;
                cainPlayerListener.onMiracastConnect();
            }

            @Override
            public void onMiracastDeviceDisconnected() {
                if (cainPlayerListener == null) return;
                cainPlayerListener.onMiracastDisconnect();
            }
        });
        //投屏事件取消穿透
        binding.miracastDeviceList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //投屏关闭按钮
        binding.cainPlayerMiracastClose.setOnClickListener(new OnClickListener() {
            // Same close sequence as the device list's onClose callback.
            @Override
            public void onClick(View v) {
                Log.d("CainPlayer onMiracastRootClose");
                binding.playerController.setControllerStatus(isFullScreen, true);
                danmakuSettingsSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerMiracastRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerMiracastRoot.startAnimation(danmakuSettingsSlideOut);
            }
        });

        // 弹幕设置事件
        binding.cainPlayerDanmakuSettings.setDanmakuSettingsListener(new DanmakuSettings.onDanmakuSettingsListener() {

            // Closing the danmaku settings restores the controller and hides the panel when the
            // shared slide-out finishes.
            @Override
            public void onDanmakuSettingsClose() {
                Log.d("CainPlayer onDanmakuSettingCloser");
                binding.playerController.setControllerStatus(isFullScreen, true);
                danmakuSettingsSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerDanmakuSettingRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerDanmakuSettingRoot.startAnimation(danmakuSettingsSlideOut);
            }

            @Override
            public boolean onChangeDanmakuSettings(String key, int value) {
                if (cainPlayerListener == null) return false;
                // Text scale is value / 5: 5 gives 1.0 and 10 gives 2.0, for both views.
                if (key.equals(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_TEXT_SIZE)) {
                    //全局弹幕大小
                    normalDanmakuContext.setScaleTextSize(value / 5F);
                    vipDanmakuContext.setScaleTextSize(value / 5F);
                    return true;
                } else if (key.equals(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_SCROLL_SPEED_FACTOR)) {
                    //滚动弹幕速度
                    normalDanmakuContext.setScrollSpeedFactor(2.0f - value * 0.25F);
                    vipDanmakuContext.setScrollSpeedFactor(2.0f - value * 0.25F);
                    return true;
                } else if (key.equals(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_ALPHA)) {
                    // Alpha is a percentage on the view itself; 80 gives 0.8 opacity for both
                    // layers.
                    binding.normalDanmakuView.setAlpha(value / 100F);
                    binding.vipDanmakuView.setAlpha(value / 100F);
                    return true;
                } else if (cainPlayerListener.onChangeDanmakuSettings(key, value)) {
                    if (key.equals(CainPlayerSettings.CHANGE_DANMAKU_TYPE)) {
                        danmakuType = value;
                        return true;
                    } else if (key.equals(CainPlayerSettings.CHANGE_DANMAKU_COLOR)) {
                        danmakuColor = value;
                        return true;
                    }
                }

                return false;
            }
        });
        // 关闭弹幕设置
        binding.cainPlayerDanmakuSettingClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CainPlayer onDanmakuSettingCloser");
                binding.playerController.setControllerStatus(isFullScreen, true);
                danmakuSettingsSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerDanmakuSettingRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerDanmakuSettingRoot.startAnimation(danmakuSettingsSlideOut);
            }
        });
        // 高级弹幕：按播放进度同步弹幕时间
        binding.vipDanmakuView.setCallback(new DrawHandler.Callback() {
            // Danmaku clock for the vip view. It never advances on its own and only follows the
            // video through updateTimer.
            @Override
            public void prepared() {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
                // While paused, buffering or not started, the timer is left where it was, so the
                // danmaku freeze with the video.
                if (txVodPlayer == null || !isPlaying || !txVodPlayer.isPlaying()) {
                    return;
                }
                // Extrapolates video time from wall time since the last anchor, scaled by the
                // playback rate. Example: anchor 10000 ms, 2000 ms elapsed at 2x gives 14000 ms.
                long playTime = mPlayStartProgress + (long) ((System.currentTimeMillis() - mPlayStartTime) * currentRate);

                // If the estimate drifts from the latest progress event by more than currentRate *
                // 500 ms (500 ms at 1x, 1500 at 3x), both anchors reset to the reported position.
                if (Math.abs(playTime - progressMs) > currentRate * 500) {
                    mPlayStartProgress = progressMs;
                    mPlayStartTime = System.currentTimeMillis();
                    playTime = progressMs;
                }

                // Negative times are skipped so the danmaku clock never runs before the video
                // start.
                if (playTime < 0) {
                    return;
                }
                timer.update(playTime);
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        // 普通弹幕：按播放进度同步弹幕时间
        binding.normalDanmakuView.setCallback(new DrawHandler.Callback() {
            // Same clock logic for the normal view. Both callbacks write the shared anchor fields,
            // so a resync by either one moves the baseline for both.
            @Override
            public void prepared() {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
                if (txVodPlayer == null || !isPlaying || !txVodPlayer.isPlaying()) {
                    return;
                }
                long playTime = mPlayStartProgress + (long) ((System.currentTimeMillis() - mPlayStartTime) * currentRate);

                if (Math.abs(playTime - progressMs) > currentRate * 500) {
                    mPlayStartProgress = progressMs;
                    mPlayStartTime = System.currentTimeMillis();
                    playTime = progressMs;
                }

                if (playTime < 0) {
                    return;
                }
                timer.update(playTime);
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {


            }
        });
        // 设置：关闭
        binding.cainPlayerSettingsClose.setOnClickListener(new OnClickListener() {
            // The general settings panel closes with the shared right-side slide-out and brings
            // the controller back.
            @Override
            public void onClick(View v) {
                Log.d("CainPlayer onSettingsClose");
                binding.playerController.setControllerStatus(isFullScreen, true);
                selectorSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerSettingsRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerSettingsRoot.startAnimation(selectorSlideOut);
            }
        });
        // 速度选择：关闭
        binding.cainPlayerSpeedSelectorClose.setOnClickListener(new OnClickListener() {
            // Same close pattern for the speed selector panel.
            @Override
            public void onClick(View v) {
                Log.d("CainPlayer onSpeedSelectClose");
                binding.playerController.setControllerStatus(isFullScreen, true);
                selectorSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerSpeedSelectorRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerSpeedSelectorRoot.startAnimation(selectorSlideOut);
            }
        });
        // 速度选择器 播放速度选择事件
        binding.speedSelector.setSpeedListener(new SpeedSelector.onSetSpeedListener() {
            @Override
            public boolean onSpeedChange(float rate) {
                // Rejected before preparation, so the selector learns that the rate was not
                // applied.
                if (txVodPlayer == null || !isVideoPrepared) return false;
                Log.d("CainPlayer Set Playing Rate " + rate);
                txVodPlayer.setRate(rate);
                // Also stored as the normal rate, so releasing a long press returns to this speed
                // rather than to 1x.
                normalPlayRate = rate;
                // Kept in step with the SDK rate because the danmaku clocks multiply elapsed time
                // by it.
                currentRate = rate;
                return true;
            }

            @Override
            public void onErrMsg(String msg) {
                if (cainPlayerListener == null) return;
                cainPlayerListener.onToast(msg);
            }
        });

        // 选集选择器点击
        binding.playLineSelector.setSelectorListener(new PlayLineSelector.SelectorListener() {
            // index addresses playLineList, which setPlayLineSelector must have set before the
            // panel can be used.
            @Override
            public void onClick(int index) {
                Log.d("CainPlayer PlayLineSelector " + index);
                // Without a host listener the click does nothing and the panel stays open.
                if (cainPlayerListener == null) return;
                cainPlayerListener.onSelectEpisode(playLineList.get(index));
                // Unlike the close button, this keeps the controller hidden, since a new episode
                // is about to load.
                binding.playerController.setControllerStatus(isFullScreen, false);
                selectorSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerPlayLineSelectorRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerPlayLineSelectorRoot.startAnimation(selectorSlideOut);
            }
        });


        // 选集选择：关闭
        binding.cainPlayerPlayLineSelectorClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the episode selector without choosing brings the controller back.
                Log.d("CainPlayer onSelectEpisodeClose");
                binding.playerController.setControllerStatus(isFullScreen, true);
                selectorSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerPlayLineSelectorRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerPlayLineSelectorRoot.startAnimation(selectorSlideOut);
            }
        });

        // 弹幕列表：关闭
        binding.cainPlayerDanmakuListClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same close pattern for the danmaku list panel.
                Log.d("CainPlayer onDanmakuListClose");
                binding.playerController.setControllerStatus(isFullScreen, true);
                selectorSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.cainPlayerDanmakuListRoot.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.cainPlayerDanmakuListRoot.startAnimation(selectorSlideOut);
            }
        });

        // 手势面板事件
        binding.playerController.setGestureBoardListener(new CainPlayerController.GestureBoardListener() {
            @Override
            public void onCancelLongClick() {
                // Ignored before preparation, matching onLongClick, which also does nothing then.
                if (txVodPlayer == null || !isVideoPrepared) return;
                isLongClick = false;
                // Goes back to the rate chosen in the speed selector (1x by default) and tells the
                // danmaku clocks the same.
                txVodPlayer.setRate(normalPlayRate);
                currentRate = normalPlayRate;
                // Fades and shrinks the speed badge over 200 ms. The end action hides it and
                // restores alpha and scale to 1 so the next long press starts from a known state.
                binding.cainPlayerSpeedPlayingRoot.animate()
                        .alpha(0f)
                        .scaleX(0.8f)
                        .scaleY(0.8f)
                        .setDuration(200)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                binding.cainPlayerSpeedPlayingRoot.setVisibility(View.GONE);
                                binding.cainPlayerSpeedPlayingRoot.setAlpha(1f);
                                binding.cainPlayerSpeedPlayingRoot.setScaleX(1f);
                                binding.cainPlayerSpeedPlayingRoot.setScaleY(1f);
                            }
                        }).start();
            }

            @Override
            public void onLongClick() {
                if (txVodPlayer == null || !isVideoPrepared) return;
                isLongClick = true;
                // Forces play, so holding to speed up also resumes a paused video.
                binding.playerController.setStatus(START);
                // Setting index to rate: 0 gives 2x, 1 gives 3x, 2 gives 4x, and anything else
                // falls back to 3x. The default index 1 therefore gives 3x.
                int longClickRate = CainPlayerSettings.getIntSettings(CainPlayerSettings.SETTINGS_LONG_CLICK_RATE, 1);
                float rate;
                switch (longClickRate) {
                    case 0:
                        rate = 2.0F;
                        break;
                    case 1:
                        rate = 3.0F;
                        break;
                    case 2:
                        rate = 4.0F;
                        break;
                    default:
                        rate = 3.0F;
                        break;
                }
                txVodPlayer.setRate(rate);

                // The rate is shown as a whole number, for example "3x".
                binding.cainPlayerLongClickRateText.setText("倍速播放中 " + (int) rate + "x");
                currentRate = rate;

                // Starts the badge transparent at 0.8 scale, then animates it to full size and
                // opacity over 200 ms. setListener(null) clears any listener left on this view's
                // shared animator.
                binding.cainPlayerSpeedPlayingRoot.setAlpha(0f);
                binding.cainPlayerSpeedPlayingRoot.setScaleX(0.8f);
                binding.cainPlayerSpeedPlayingRoot.setScaleY(0.8f);
                binding.cainPlayerSpeedPlayingRoot.setVisibility(View.VISIBLE);

                binding.cainPlayerSpeedPlayingRoot.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                        .setListener(null)
                        .start();


                binding.cainPlayerSpeedPlayingRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelLeftScroll() {
                // Hides the brightness overlay when the left-side drag ends.
                if (txVodPlayer == null || !isVideoPrepared) return;
                binding.cainPlayerLightRoot.setVisibility(GONE);
            }

            @Override
            public void onLeftScroll(int direction) {
                // Brightness changes only in full screen; in the small player the drag is ignored.
                if (txVodPlayer == null || !isVideoPrepared || !isFullScreen) return;
                binding.cainPlayerLightRoot.setVisibility(VISIBLE);
                // Direction 1 raises brightness by 5 up to 255, and any other value lowers it by 5
                // down to 0.
                if (direction == 1) {
                    currentLight = Math.min(currentLight + 5, 255);
                } else {
                    currentLight = Math.max(currentLight - 5, 0);
                }
                // Converts to the window's 0 to 1 scale, for example 120 / 255 ≈ 0.47. Only this
                // activity's window changes; the system setting read in init stays as it was.
                float windowBrightness = currentLight / 255f;
                // The cast requires the view's context to be an Activity, as it is when the player
                // is inflated in one.
                Activity activity = (Activity) context;
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = windowBrightness;
                window.setAttributes(layoutParams);
                binding.cainPlayerLightProgress.setProgress(currentLight);
            }

            @Override
            public void onCancelRightScroll() {
                if (txVodPlayer == null || !isVideoPrepared) return;
                binding.cainPlayerVoiceRoot.setVisibility(GONE);
            }

            @Override
            public void onRightScroll(int direction) {
                // Volume also changes only in full screen.
                if (txVodPlayer == null || !isVideoPrepared || !isFullScreen) return;
                binding.cainPlayerVoiceRoot.setVisibility(VISIBLE);
                // Steps of 2 within 0 to 100, starting from 100. Directions other than 1 and 2
                // leave the value alone but still reapply it.
                if (direction == 1) {
                    videoVolume = Math.min(videoVolume + 2, 100);
                } else if (direction == 2) {
                    videoVolume = Math.max(videoVolume - 2, 0);
                }
                txVodPlayer.setAudioPlayoutVolume(videoVolume);
                binding.cainPlayerVolumeProgress.setProgress(videoVolume);
            }

            @Override
            public boolean onSendDanmaku(String text) {
                // Needs a host listener, since the host decides whether sending succeeds. Before
                // preparation the user gets a wait message instead.
                if (cainPlayerListener == null) return false;
                if (txVodPlayer == null || !isVideoPrepared) {
                    cainPlayerListener.onToast("请等待资源加载完成");
                    return false;
                }
                DanmakuBean danmakuBean = new DanmakuBean(text);
                // Scheduled 1.5 seconds ahead of the last reported position, for example 60000 ms
                // gives 61500 ms, so it appears shortly after sending.
                danmakuBean.setTime(progressMs + 1500);
                danmakuBean.setShowBorder(true);
                danmakuBean.setBorderColor(Color.WHITE);
                danmakuBean.setPadding(5);
                // Priority 1 is a fixed value for self-sent danmaku; the type and colour come from
                // the settings panel state.
                danmakuBean.setPriority((byte) 0x1);
                danmakuBean.setType(danmakuType);
                danmakuBean.setTextColor(danmakuColor);
                danmakuBean.setTextSize(MeasureUtil.spToPx(context, 16));
                boolean status = cainPlayerListener.onSendDanmaku(danmakuBean);
                // Here the bean only reaches the list panel; the danmaku views receive beans
                // through addDanmaku.
                if (status) {
                    binding.danmakuList.addDanmaku(danmakuBean);
                }
                return status;
            }

            @Override
            public void onSnapshot() {
                onPlayerSnapshot();
            }

            @Override
            public boolean onStatusChange(int status) {
                if (txVodPlayer == null || !isVideoPrepared) return false;
                // Resumes the SDK and both danmaku views together so the comments stay in step
                // with the picture.
                if (status == START) {
                    txVodPlayer.resume();
                    binding.normalDanmakuView.resume();
                    binding.vipDanmakuView.resume();
                    isPlaying = true;
                    //更新起始
                    mPlayStartProgress = (long) (txVodPlayer.getCurrentPlaybackTime() * 1000f);
                    mPlayStartTime = System.currentTimeMillis();
                    return true;
                } else if (status == PAUSE) {
                    txVodPlayer.pause();
                    binding.normalDanmakuView.pause();
                    binding.vipDanmakuView.pause();
                    // On pause only the progress anchor moves; the wall-time anchor is reset on
                    // the next START, so paused time is not counted.
                    isPlaying = false;
                    //更新起始
                    mPlayStartProgress = (long) (txVodPlayer.getCurrentPlaybackTime() * 1000f);
                    return true;
                }


                // Any other status value is reported as not applied.
                return false;
            }

            @Override
            public void onGestureSeekTo(long seekTo) {
                if (txVodPlayer == null || !isVideoPrepared) return;
                binding.cainPlayerScrollPreviewRoot.setVisibility(GONE);
                // Negative targets are clamped to 0 seconds before seeking.
                onSeekTo(seekTo > 0 ? (int) seekTo : 0);
            }

            @Override
            public void onGestureScrollStart() {
                if (txVodPlayer == null || !isVideoPrepared) return;
                // Shows the seek preview while a horizontal drag is in progress.
                binding.cainPlayerScrollPreviewRoot.setVisibility(VISIBLE);
            }

            @Override
            public void onGestureScrollEnd() {
                if (txVodPlayer == null || !isVideoPrepared) return;
                binding.cainPlayerScrollPreviewRoot.setVisibility(GONE);
            }

            @Override
            public void onGestureScrollTo(int to) {
                if (txVodPlayer == null || !isVideoPrepared) return;
                // to is in seconds, shown as for example 00:01:35, with the bar on the same scale
                // whose maximum the prepared event set to the duration.
                binding.cainPlayerScrollPreviewNow.setText(formatTime(to));
                binding.cainPlayerScrollPreviewBar.setProgress(to);
            }

            @Override
            public void onExitClick() {
                Log.d("CainPlayer onExitClick");
                // Exiting is left entirely to the host.
                if (cainPlayerListener == null) return;
                cainPlayerListener.onExitClick();
            }

            @Override
            public void onIntoFullScreen() {
                Log.d("CainPlayer onIntoFullScreen");
                // With no listener the call returns before the flag changes, so entering full
                // screen is recorded only when a host can act on it.
                if (cainPlayerListener == null) return;
                isFullScreen = true;
                cainPlayerListener.onIntoFullScreen();
            }

            @Override
            public void onQuitFullScreen() {
                // Cleared even without a listener, unlike the entry path above.
                isFullScreen = false;
            }

            @Override
            public void onExitFullScreenClick() {
                Log.d("CainPlayer onExitFullScreenClick");
                if (cainPlayerListener == null) return;
                // 未启用弹幕时直接退出
                if (!isEnableDanmaku) {
                    cainPlayerListener.onExitClick();
                    return;
                }

                isFullScreen = false;
                cainPlayerListener.onExitFullScreenClick();
            }

            @Override
            public void onNextEpisode() {
                // Next episode is left to the host; nothing happens without a listener.
                if (cainPlayerListener == null) return;
                cainPlayerListener.onNextEpisode();
            }

            @Override
            public void onSelectEpisodeClick() {
                Log.d("CainPlayer onSelectEpisodeClick");
                // Opening a panel hides the controller, makes the panel visible, then slides it
                // in. The listener is cleared because the shared slide-in needs no end action.
                binding.playerController.setControllerStatus(isFullScreen, false);
                binding.cainPlayerPlayLineSelectorRoot.setVisibility(VISIBLE);
                selectorSlideIn.setAnimationListener(null);
                binding.cainPlayerPlayLineSelectorRoot.startAnimation(selectorSlideIn);
            }

            @Override
            public void onSpeedClick() {
                // Same open sequence for the speed selector panel.
                Log.d("CainPlayer onSpeedClick");
                binding.playerController.setControllerStatus(isFullScreen, false);
                binding.cainPlayerSpeedSelectorRoot.setVisibility(VISIBLE);
                selectorSlideIn.setAnimationListener(null);
                binding.cainPlayerSpeedSelectorRoot.startAnimation(selectorSlideIn);
            }

            @Override
            public void onDanmakuVisChange(boolean isShow) {
                // Only hides the two layers; the views keep running, so danmaku stay in sync when
                // shown again.
                binding.normalDanmakuView.setVisibility(isShow ? VISIBLE : GONE);
                binding.vipDanmakuView.setVisibility(isShow ? VISIBLE : GONE);
            }

            @Override
            public void onDanmakuListClick() {
                // Same open sequence for the danmaku list panel.
                Log.d("CainPlayer onDanmakuListClick");
                binding.playerController.setControllerStatus(isFullScreen, false);
                binding.cainPlayerDanmakuListRoot.setVisibility(VISIBLE);
                selectorSlideIn.setAnimationListener(null);
                binding.cainPlayerDanmakuListRoot.startAnimation(selectorSlideIn);
            }

            @Override
            public void onDanmakuEditClick() {
                // The danmaku settings panel slides in from the bottom using its own animation
                // pair.
                binding.playerController.setControllerStatus(isFullScreen, false);
                binding.cainPlayerDanmakuSettingRoot.setVisibility(VISIBLE);
                danmakuSettingsSlideIn.setAnimationListener(null);
                binding.cainPlayerDanmakuSettingRoot.startAnimation(danmakuSettingsSlideIn);
            }

            @Override
            public void onDoubleTap() {
                if (txVodPlayer == null || !isVideoPrepared) return;
                // Setting 0, the default, makes a double tap toggle play and pause through the
                // controller; any other value takes a snapshot instead.
                if (CainPlayerSettings.getIntSettings(CainPlayerSettings.SETTINGS_DOUBLE_TAP, 0) == 0) {
                    if (txVodPlayer.isPlaying()) {
                        binding.playerController.setStatus(CainPlayer.PAUSE);
                    } else {
                        binding.playerController.setStatus(CainPlayer.START);
                    }
                } else {
                    onPlayerSnapshot();
                }
            }

            @Override
            public void onToast(String msg) {
                if (cainPlayerListener == null) return;
                cainPlayerListener.onToast(msg);
            }

            @Override
            public void onScreenLockChange(boolean isEnable) {
                if (cainPlayerListener == null) return;
                cainPlayerListener.onScreenLockChange(isEnable);
            }

            @Override
            public void onQuickSeekClick() {
                if (txVodPlayer == null || !isVideoPrepared) return;
                // Jumps 30 seconds ahead from the truncated current second, for example 95.7 s
                // seeks to 125.
                txVodPlayer.seek((int) txVodPlayer.getCurrentPlaybackTime() + 30, true);
            }

            @Override
            public void onContinueLastReadPosition(int seekTo) {
                if (txVodPlayer == null || !isVideoPrepared) return;
                // seekTo is the last read position in seconds that setPlayUrl stored and the
                // prepared event handed to the controller.
                txVodPlayer.seek(seekTo);
            }

            @Override
            public void onMuteChange(boolean isMute) {

            }

            @Override
            public void onCancelReply() {
                // Cancels a pending replay posted at play end, so the video stays on its last
                // frame.
                handler.removeCallbacks(replyRunnable);
            }

            @Override
            public void onInfoClick() {

            }

            @Override
            public void onLastShowClick() {

            }

            @Override
            public void onMiracastClick() {
                // 监听器自行处理投屏时不打开投屏面板
                if (cainPlayerListener != null && cainPlayerListener.onMiracast()) return;
                // Opens the casting panel with the bottom slide-in and starts looking for devices.
                binding.playerController.setControllerStatus(isFullScreen, false);
                binding.cainPlayerMiracastRoot.setVisibility(VISIBLE);
                danmakuSettingsSlideIn.setAnimationListener(null);
                binding.cainPlayerMiracastRoot.startAnimation(danmakuSettingsSlideIn);
                binding.miracastDeviceList.startDiscover();
            }

            @Override
            public void onSettingsClick() {
                // Same open sequence for the general settings panel.
                Log.d("CainPlayer onSettingsClick");
                binding.playerController.setControllerStatus(isFullScreen, false);
                binding.cainPlayerSettingsRoot.setVisibility(VISIBLE);
                selectorSlideIn.setAnimationListener(null);
                binding.cainPlayerSettingsRoot.startAnimation(selectorSlideIn);
            }
        });


        // 视频播放事件
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // SDK playback events. These callbacks update views directly.
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                        Log.d("PLAY_EVT_VOD_LOADING_END");
                        // Buffering finished, so the danmaku resume. The loading overlay is hidden
                        // 100 ms later rather than at once.
                        binding.normalDanmakuView.resume();
                        binding.vipDanmakuView.resume();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.cainPlayerLoadingRoot.setVisibility(GONE);
                            }
                        }, 100);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        Log.d("PLAY_EVT_PLAY_LOADING");
                        // Buffering pauses the danmaku so they do not run ahead of a stalled
                        // picture.
                        binding.normalDanmakuView.pause();
                        binding.vipDanmakuView.pause();
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                    case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                        Log.d("VOD_PLAY_EVT_VOD_PLAY_PREPARED");
                        // Prepared: hides the cover and loading overlays and clears the loading
                        // text before any other setup.
                        binding.cainLoadImgRoot.setVisibility(GONE);
                        binding.cainPlayerLoadingRoot.setVisibility(GONE);
                        binding.cainPlayerLoadingTitle.setText("");
                        binding.cainPlayerLoadingSubTitle.setText("");
                        // The duration is in seconds and sizes the controller, the preview label
                        // and the preview bar alike.
                        binding.playerController.setPlayerInfo((int) txVodPlayer.getDuration());

                        binding.cainPlayerScrollPreviewMax.setText(formatTime((int) txVodPlayer.getDuration()));
                        binding.cainPlayerScrollPreviewBar.setMax((int) txVodPlayer.getDuration());

                        binding.cainPlayerDanmakuSettings.loadSettings();
                        binding.playerController.setLastReadPosition(lastReadPosition);

                        // Queued beans are pushed while isVideoPrepared is still false, so they
                        // are not added to the list panel one by one; the whole list is handed
                        // over just after.
                        for (DanmakuBean danmakuBean : tempDanmakuBean) {
                            pushDanmakuToContext(danmakuBean);
                        }
                        tempDanmakuBean.clear();
                        binding.danmakuList.setDanmakuList(videoDanmakuList);

                        // The views were prepared in restoration; starting them here begins
                        // danmaku drawing for this video.
                        binding.normalDanmakuView.start();
                        binding.vipDanmakuView.start();

                        // Reapplies the volume set by gestures, so it carries over to the next
                        // episode.
                        txVodPlayer.setAudioPlayoutVolume(videoVolume);
                        // From here on the guarded callbacks and addDanmaku take their prepared
                        // paths.
                        isVideoPrepared = true;
                        //加载完成时加载播放速度
                        binding.speedSelector.loadSettings();
                        // 准备完成后再开始播放，onStatusChange 才会执行并记下播放状态
                        binding.playerController.setStatus(CainPlayer.START);
                        Log.d("[VideoInfo]Duration " + txVodPlayer.getDuration());
                        Log.d("[VideoInfo]Width " + txVodPlayer.getWidth());
                        Log.d("[VideoInfo]Height " + txVodPlayer.getHeight());
                        Log.d("video prepared");
                        break;
                    case TXLiveConstants.VOD_PLAY_EVT_SEEK_COMPLETE:
                        Log.d("VOD_PLAY_EVT_SEEK_COMPLETE");
                        binding.cainPlayerLoadingRoot.setVisibility(GONE);
                        // After a seek the controller goes back to START, including for a seek
                        // made while paused.
                        binding.playerController.setStatus(CainPlayer.START);
                        // The anchor comes from the event's own position in milliseconds, with the
                        // anchor time set to now.
                        mPlayStartProgress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                        mPlayStartTime = System.currentTimeMillis();
                        // 200 ms later both danmaku views jump to progressMs, the latest progress
                        // event, which may have moved past the seek target by then.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.normalDanmakuView.seekTo(progressMs);
                                binding.vipDanmakuView.seekTo(progressMs);
                            }
                        }, 200);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        // The only place progressMs changes; the danmaku clocks and onSendDanmaku
                        // read it.
                        progressMs = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        Log.d("PLAY_EVT_PLAY_END");
                        // 0：暂停，1：重播，2：下一集
                        int whenPlayEnd = CainPlayerSettings.getIntSettings(CainPlayerSettings.SETTINGS_WHEN_PLAY_END, 2);
                        if (whenPlayEnd == 0) {

                            setStatus(CainPlayer.PAUSE);
                        } else if (whenPlayEnd == 1) {
                            // Shows the replay prompt and queues the replay five seconds later;
                            // onCancelReply can stop it.
                            binding.playerController.showWillReply();
                            handler.postDelayed(replyRunnable, 5 * 1000);
                        } else if (whenPlayEnd == 2) {
                            // return leaves onPlayEvent here, which has the same effect as break.
                            if (cainPlayerListener == null) return;
                            cainPlayerListener.onNextEpisode();
                        }
                        break;
                    case TXLiveConstants.VOD_PLAY_ERR_SYSTEM_PLAY_FAIL:
                        // Each error shows a readable title and the constant's name on the loading
                        // overlay; the host is not notified.
                        Log.e("VOD_PLAY_ERR_SYSTEM_PLAY_FAIL");
                        binding.cainPlayerLoadingTitle.setText("系统播放器播放错误");
                        binding.cainPlayerLoadingSubTitle.setText("VOD_PLAY_ERR_SYSTEM_PLAY_FAIL");
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                    case TXLiveConstants.VOD_PLAY_ERR_DECODE_VIDEO_FAIL:
                        Log.e("VOD_PLAY_ERR_DECODE_VIDEO_FAIL");
                        binding.cainPlayerLoadingTitle.setText("视频编码错误");
                        binding.cainPlayerLoadingSubTitle.setText("VOD_PLAY_ERR_DECODE_VIDEO_FAIL");
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                    case TXLiveConstants.VOD_PLAY_ERR_DECODE_AUDIO_FAIL:
                        Log.e("VOD_PLAY_ERR_DECODE_AUDIO_FAIL");
                        binding.cainPlayerLoadingTitle.setText("音频编码错误");
                        binding.cainPlayerLoadingSubTitle.setText("VOD_PLAY_ERR_DECODE_AUDIO_FAIL");
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                    case TXLiveConstants.VOD_PLAY_ERR_RENDER_FAIL:
                        Log.e("VOD_PLAY_ERR_RENDER_FAIL");
                        binding.cainPlayerLoadingTitle.setText("视频渲染错误");
                        binding.cainPlayerLoadingSubTitle.setText("VOD_PLAY_ERR_RENDER_FAIL");
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                    case TXLiveConstants.VOD_PLAY_ERR_PROCESS_VIDEO_FAIL:
                        Log.e("VOD_PLAY_ERR_PROCESS_VIDEO_FAIL");
                        binding.cainPlayerLoadingTitle.setText("视频后处理错误");
                        binding.cainPlayerLoadingSubTitle.setText("VOD_PLAY_ERR_PROCESS_VIDEO_FAIL");
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        Log.e("PLAY_ERR_NET_DISCONNECT");
                        binding.cainPlayerLoadingTitle.setText("视频加载失败");
                        binding.cainPlayerLoadingSubTitle.setText("PLAY_ERR_NET_DISCONNECT");
                        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                // After preparation the net speed replaces the loading title, for example
                // "850Kb/S", so it is visible whenever the loading overlay shows during buffering.
                if (!isVideoPrepared) return;
                int netSpeed = bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED);
                binding.cainPlayerLoadingTitle.setText(netSpeed + "Kb/S");
            }
        });

    }


    /**
     * 处理截屏事件
     */
    private void onPlayerSnapshot() {
        // Every branch calls the host listener, so this method assumes one is set.
        if (txVodPlayer == null || !isVideoPrepared) {
            cainPlayerListener.onToast("请等待资源加载完成");
            return;
        }
        // Checks storage permission with the host first. The snapshot arrives asynchronously, and
        // a null bitmap is reported as a failed save.
        if (cainPlayerListener.onSnapshotCheckPermission()) {
            txVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (bitmap != null) {
                        cainPlayerListener.onSnapshot(bitmap);
                    } else {
                        cainPlayerListener.onToast("保存截图失败");
                    }
                }
            });
        } else {
            cainPlayerListener.onToast("需要本地相册写入权限");
        }
    }

    /**
     * 格式化时间
     *
     * @param time 秒数
     * @return 格式化后的文字 H:m:s
     */
    private String formatTime(int time) {
        // Splits seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours are not
        // wrapped, so 360000 gives 100:00:00.
        return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }

    /**
     * 重置播放器并重新初始化弹幕View
     */
    public void restoration() {
        // Resets per-video state before the next load. It returns at once after release() has
        // cleared the player.
        if (txVodPlayer == null) return;

        Log.d("video restoration");
        // Cleared first so callbacks and addDanmaku fall back to their unprepared paths while the
        // reset runs.
        isVideoPrepared = false;
        txVodPlayer.stopPlay(true);
        // Picks a new random cover only when drawables were supplied.
        if (playerDrawables.size() > 0) {
            binding.cainLoadingImg.setImageDrawable(playerDrawables.get(new Random().nextInt(playerDrawables.size())));
        }
        binding.cainLoadImgRoot.setVisibility(VISIBLE);
        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
        binding.cainPlayerLoadingTitle.setText("");
        binding.cainPlayerLoadingSubTitle.setText("");
        binding.playerController.hideLastRead();
        // Drops queued and recorded danmaku so nothing from the previous video reaches the next
        // one.
        tempDanmakuBean.clear();
        videoDanmakuList.clear();
        binding.normalDanmakuView.pause();
        binding.vipDanmakuView.pause();
        binding.normalDanmakuView.clearDanmakusOnScreen();
        binding.vipDanmakuView.clearDanmakusOnScreen();
        // Each view is released and prepared again with an empty parser, reusing the same context,
        // so size, speed and overlap settings carry over. The views stay stopped until the next
        // prepared event starts them.
        binding.vipDanmakuView.release();
        vipParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        binding.vipDanmakuView.prepare(vipParser, vipDanmakuContext);

        binding.normalDanmakuView.release();
        normalParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        binding.normalDanmakuView.prepare(normalParser, normalDanmakuContext);

        // Hands the now empty list to the panel; pushDanmakuToContext keeps filling this same list
        // afterwards.
        binding.danmakuList.setDanmakuList(videoDanmakuList);
        // Forgets the last position until setPlayUrl supplies a new one.
        lastReadPosition = 0;
        binding.playerController.restoration();
    }


    /**
     * 设置加载文字
     */
    public void setLoadingText(String title, String subTitle) {
        // With the random-sentence setting on (the default) the caller's text is shown; otherwise
        // a fixed pair replaces it.
        if (CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SETTINGS_LOADING_RANDOM_SENTENCE, true)) {
            binding.cainPlayerLoadingTitle.setText(title);
            binding.cainPlayerLoadingSubTitle.setText(subTitle);
        } else {
            binding.cainPlayerLoadingTitle.setText("少女祈祷中……");
            binding.cainPlayerLoadingSubTitle.setText("东方Project");
        }
    }

    /**
     * 设置视频播放内容
     *
     * @param video        视频实体
     * @param playLine     选集实体
     * @param url          视频 url
     * @param lastReadPosition 上次播放位置 秒数
     */
    public boolean setPlayUrl(Video video, PlayLine playLine, String url, int lastReadPosition) {
        if (txVodPlayer == null) return false;
        // Seconds. It is kept until the prepared event passes it to the controller.
        this.lastReadPosition = lastReadPosition;
        this.video = video;
        this.playLine = playLine;
        binding.playerController.loadInfo(video, playLine);
        Log.d("start load video");
        binding.cainPlayerLoadingRoot.setVisibility(VISIBLE);
        // Stops any current playback and rebinds the render view before starting the new source.
        txVodPlayer.stopPlay(false);
        txVodPlayer.setPlayerView(binding.videoView);
        // Hides the controller while the new source loads.
        setControllerStatus(isFullScreen, false);
        // startVodPlay returns 0 when the start request is accepted. Errors found later arrive as
        // SDK events instead.
        return txVodPlayer.startVodPlay(url) == 0;
    }

    /**
     * 设置选集选择器内容
     *
     * @param playLine 当前选集
     */
    public void setPlayLineSelector(PlayLine playLine, List<PlayLine> playLineList) {
        // Also sets the list that the selector click handler indexes, so it must be called before
        // the panel is used.
        binding.playLineSelector.setPlayLine(playLine, playLineList);
        binding.playerController.isSetPlayLineSelector(true);
        this.playLineList = playLineList;
    }

    /**
     * 释放播放器所有资源
     */
    public void release() {
        // Releases both danmaku views and the SDK player. Once the field is null, every guarded
        // method returns early.
        if (txVodPlayer != null) {
            binding.normalDanmakuView.release();
            binding.vipDanmakuView.release();
            txVodPlayer.stopPlay(true);
            txVodPlayer = null;
        }
        // Handler.hasCallbacks exists only from API 29, so the refresh loop is removed only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (handler.hasCallbacks(runnable))
                handler.removeCallbacks(runnable);
        }
    }

    /**
     * 播放器监听器事件
     */
    public interface onCainPlayerListener {
        /**
         * 当播放器退出全屏模式
         */
        void onExitFullScreenClick();

        /**
         * 当跳转下一集
         */
        void onNextEpisode();

        /**
         * 当退出播放器
         */
        void onExitClick();

        /**
         * 当选择一个集数
         */
        void onSelectEpisode(PlayLine playLine);

        /**
         * 当进入全屏模式
         */
        void onIntoFullScreen();

        /**
         * 当发送弹幕
         *
         * @param danmakuBean 需要发送的弹幕
         * @return 是否发送成功
         */
        boolean onSendDanmaku(DanmakuBean danmakuBean);

        /**
         * 显示消息
         * 同{@link android.widget.Toast#show()}一致
         * 用于提示权限申请失败等信息
         *
         * @param msg 消息
         */
        void onToast(String msg);

        /**
         * 当发生加载错误
         *
         * @see #onToast(String)
         */
        void onLoadError();

        /**
         * 当屏幕锁定状态发生变化
         *
         * @param isLock true上锁，false解锁
         */
        void onScreenLockChange(boolean isLock);

        /**
         * 当进行截图操作，用于检查读写权限
         *
         * @return true 允许储存，false 不允许储存，会收到{@link #onToast(String)}通知
         */
        boolean onSnapshotCheckPermission();

        /**
         * 当系统截取好视频帧，回调该函数进行进一步操作
         *
         * @param bitmap 系统截取的bitmap文件，需要注意内存大小
         */
        void onSnapshot(Bitmap bitmap);

        /**
         * 处理设置事件
         *
         * @param key   settings的key
         * @param value settings的value
         * @return true代表执行修改，false代表阻止修改。
         */
        boolean onChangeDanmakuSettings(String key, int value);

        /**
         * 处理左滑事件
         *
         * @param direction 方向
         */
        void onLeftScroll(int direction);

        /**
         * 处理右滑事件
         *
         * @param direction 方向
         */
        void onRightScroll(int direction);

        /**
         * 当连接成功到投屏设备
         */
        default void onMiracastConnect() {
            // Optional hook; the default just logs.
            Log.d("no Impl");
        }

        /**
         * 当断开连接投屏设备
         */
        default void onMiracastDisconnect() {
            // Optional hook; the default just logs.
            Log.d("no Impl");
        }


        /**
         * 处理投屏按钮点击事件
         *
         * @return true=impl false=default
         */
        default boolean onMiracast() {
            // Returning true means the host handled casting itself, and the player's own casting
            // panel does not open.
            return false;
        }
    }

    /**
     * Draws each danmaku line twice: first a 3px gradient outline (fill plus stroke), then plain
     * white fill on top, giving white text with a gradient rim. The gradient spans the whole
     * canvas diagonally rather than each danmaku, so its colour depends on where the item sits.
     * Used only by the vip context, which receives the cyan beans.
     */
    private class VipDanmakuStyleSpanned extends SpannedCacheStuffer {
        @Override
        public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
            // 设置抗锯齿
            paint.setAntiAlias(true);

            // 设置填充样式（用于描边部分）
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // 设置描边宽度
            paint.setStrokeWidth(3f);

            // 创建渐变 Shader
            Shader shader = new LinearGradient(
                    0, 0, canvas.getWidth(), canvas.getHeight(),
                    new int[]{Color.parseColor("#FFA0F6"),
                            Color.parseColor("#68EAFF")}, null,
                    Shader.TileMode.CLAMP
            );
            // The same paint is used for both passes, so the shader must be attached before the
            // outline pass.
            paint.setShader(shader);

            // 绘制渐变边框
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);

            // 设置填充样式（用于填充部分）
            paint.setStyle(Paint.Style.FILL);

            // 移除 Shader 并设置填充颜色为白色
            paint.setShader(null);
            // The shader is removed before the white fill, or the second pass would be drawn in
            // the gradient as well.
            paint.setColor(Color.WHITE);

            // 绘制填充文本
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }
}
