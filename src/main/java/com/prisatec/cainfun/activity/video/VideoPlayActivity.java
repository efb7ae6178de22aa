/*
 * Plays one episode of a video passed in through the Intent, and surrounds the player with route
 * and episode pickers, random recommendations, danmaku, feedback, recommend and collection
 * actions. On start it fetches the routes, picks the one whose live source matches the requested
 * route, then asks the server for the play URL and resume position, and loads that episode's
 * danmaku. Two route keys are kept: playRoute is the route being played and currentPlayRoute is
 * the route being browsed in the episode list. Picking an episode copies the browsed route into
 * playRoute. Progress and the last chosen episode are saved on pause and on every episode switch,
 * to the server for logged-in users and to a local Room database otherwise. A handler counts watch
 * minutes, and onStop turns them into experience.
 */
package com.prisatec.cainfun.activity.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.icu.text.SimpleDateFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.adapter.PlayLineAdapter;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivityVideoPlayBinding;
import com.prisatec.cainfun.databinding.DialogActivityVideoIntroOtherFeedbackBinding;
import com.prisatec.cainfun.databinding.DialogActivityVideoIntroRecommendBinding;
import com.prisatec.cainfun.entity.DanmakuBean;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.PlayLineRoute;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.VideoLastPlayLine;
import com.prisatec.cainfun.entity.room.VideoLastReadPosition;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.player.CainPlayer;
import com.prisatec.cainfun.weiget.player.CainPlayerSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class VideoPlayActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Application singleton that holds the login flag, the current user, preferences, the screen
     * width, the Room database and an executor. Jobs handed to that executor post their results
     * back with runOnUiThread.
     */
    private CainApplication cainApplication = CainApplication.getInstance();
    private ActivityVideoPlayBinding binding;
    /**
     * Both this and selectPlayLine come from the Intent and must be non-null, or onContentChanged
     * finishes the activity before any other setup runs.
     */
    private Video video;
    private PlayLine selectPlayLine; // 当前播放的集数
    /**
     * Key of the route being played. It is sent as liveSource when the play URL is requested, and
     * onNextEpisode uses it to look up episodes in playLineRouteMap.
     */
    private int playRoute = 0; // 默认选择第一条线路

    /**
     * Last collection state reported by the server. The click handler uses it to choose between
     * add and remove.
     */
    private boolean isVideoCollection = false;
    /**
     * True while a collection toggle request is in flight, so repeated taps are ignored until the
     * callback clears it.
     */
    private boolean isChangeCollection = false;
    /**
     * Created in onViewEvent. setFullScreen, onPause and onResume then switch it off and on.
     */
    private OrientationEventListener orientationEventListener;
    // <-- 线路列表 start -->
    private PlayLineAdapter routePlayLineAdapter;
    /**
     * Lists the episodes of the browsed route. Its selection is reset and restored when the user
     * moves between routes.
     */
    private PlayLineAdapter playLineListAdapter;

    private VideoCardAdapter videoCardAdapter;
    /**
     * Maps each live_source value from the route response to its name and episode list. The route
     * click handler and onNextEpisode read it back.
     */
    private Map<Integer, PlayLineRoute> playLineRouteMap = new HashMap<>();

    /**
     * Holds one name-only PlayLine per route, in response order, so adapter position i is the i-th
     * route of the response.
     */
    private List<PlayLine> routeList = new ArrayList<>(); // 视频线路
    /**
     * Episode list shared with playLineListAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private List<PlayLine> playLineList = new ArrayList<>(); // 播放线路
    /**
     * Filled in place by loadRecommend and shown by videoCardAdapter. Click positions index into
     * this list.
     */
    private List<Video> recommendVideoList = new ArrayList<>();
    // <-- 线路列表 end -->

    private boolean isDescOpen = false;
    private boolean isFullScreen = false;
    private boolean isScreenLock = false;
    /**
     * Key of the route being browsed. It becomes playRoute only when an episode is picked from its
     * list.
     */
    private int currentPlayRoute = 0;
    /**
     * Count of minute ticks since the last experience submission. onStop sends it and resets it.
     */
    private int obtainExp = 0;
    /**
     * Set while a danmaku upload is pending. onNetworkAddDanmaku drops any new send until the
     * callback clears it.
     */
    private boolean isSendingDanmaku = false;

    /**
     * Request code for the runtime WRITE_EXTERNAL_STORAGE request. onPermissionsDenied checks it.
     */
    private final int REQUEST_WRITE_STORAGE_PERMISSION = 1;
    /**
     * Request code for the all-files-access settings screen opened on Android 11 and later.
     */
    private final int REQUEST_MANAGE_STORAGE_PERMISSION = 2;

    // 观看期间每分钟累计一点经验
    private Handler expHandler = new Handler() {
        // Forms a loop with runnable. runnable sends a message, and this adds one tick and
        // schedules runnable again 60 seconds later. The first tick comes at once when the loop
        // starts, so after three full minutes obtainExp is 4. The loop keeps running while the
        // activity is paused or stopped, and only onDestroy removes it.
        @Override
        public void handleMessage(Message msg) {
            obtainExp++;
            expHandler.postDelayed(runnable, 60000L);
        }
    };

    private Runnable runnable = new Runnable() {
        // Sends the message that the handler above turns into a tick.
        @Override
        public void run() {
            expHandler.sendMessage(expHandler.obtainMessage());
        }
    };

    /**
     * binding is inflated before setContentView because setContentView calls onContentChanged, and
     * that method uses binding straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setStatusBarColor(Color.BLACK);
        setStatusBarTextColor(STATUS_COLOR_WHITE);
        // 防止熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs during setContentView inside onCreate and does all the setup. It reads the Intent,
     * wires the adapters, sizes the player, starts the network loads and listeners, and starts the
     * experience loop.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // 获取传入的视频信息
        video = (Video) getIntent().getSerializableExtra("video");
        selectPlayLine = (PlayLine) getIntent().getSerializableExtra("play_line");
        // Both route fields start on the requested route, so browsing and playing point at the
        // same route until the user picks another.
        currentPlayRoute = playRoute = getIntent().getIntExtra("play_line_route", 0);

        // Without both extras nothing can be loaded. The return stops the rest of the setup from
        // touching a null video.
        if (video == null || selectPlayLine == null) {
            Log.e("非法访问");
            Toast.makeText(VideoPlayActivity.this, "非法请求", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // <-- 线路列表 start -->
        routePlayLineAdapter = new PlayLineAdapter(VideoPlayActivity.this, routeList);
        // Each adapter is handed one of the list fields, so later clear and addAll calls on those
        // lists only need notifyDataSetChanged.
        playLineListAdapter = new PlayLineAdapter(VideoPlayActivity.this, playLineList);
        videoCardAdapter = new VideoCardAdapter(VideoPlayActivity.this, recommendVideoList);

        binding.videoPlayRoute.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this, RecyclerView.HORIZONTAL, false));
        binding.videoPlayLineList.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this, RecyclerView.HORIZONTAL, false));
        // Recommendations are laid out in a three-column vertical staggered grid.
        binding.videoRecommendList.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));

        binding.videoPlayRoute.setAdapter(routePlayLineAdapter);
        binding.videoPlayLineList.setAdapter(playLineListAdapter);
        binding.videoRecommendList.setAdapter(videoCardAdapter);
        // <-- 线路列表 end -->

        // 初始页面信息
        binding.videoPlayTitle.setText(video.getTitle());
        // Tabs at the start of the intro indent its first line. The text is built as year, a bar,
        // then the introduction.
        binding.videoPlayPlayLineName.setText(selectPlayLine.getName());
        binding.videoPlayIntro.setText("\t\t\t\t" + video.getYear() + " | " + video.getIntroduce());

        // 设置播放器高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.cainPlayer.getLayoutParams();
        // Portrait height is 0.56 of the screen width, truncated. For example, a width of 1080
        // gives 604.8, stored as 604. setFullScreen uses the same formula when leaving full
        // screen.
        params.height = (int) (cainApplication.screenWidth * 0.56);
        binding.cainPlayer.setLayoutParams(params);

        binding.cainPlayer.setPlayerDrawables(cainApplication.playerDrawables);
        binding.cainPlayer.enableDanmaku(true);
        // Ends any transition still pending on the intro container before the first expand or
        // collapse animation.
        TransitionManager.endTransitions(binding.videoPlayLineIntroRoot);

        // loadPlayLineList's callback starts loadPlayerInfo once the episode list is known.
        // Recommendations load independently. onViewEvent must run here because it creates
        // orientationEventListener, which onPause and setFullScreen use.
        loadPlayLineList();
        loadRecommend();
        onViewEvent();
        expHandler.post(runnable);
    }

    /**
     * 随机推荐
     */
    private void loadRecommend() {
        // Clears the recommendation list, then fills it with every element of the response's data
        // array. On a failed call the list stays empty and the adapter is not notified.
        Log.d("开始加载随机推荐");
        recommendVideoList.clear();
        RequestUtil.get(this, ServerInfo.SERVLET_RANDOM_VIDEOS, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject json) {
                if (code == RequestUtil.CALL_ERROR) {
                    return;
                }
                // Each element is mapped straight onto a Video with fastjson's toJavaObject.
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.size(); i++) {
                    Video recommendVideo = array.getJSONObject(i).toJavaObject(Video.class);
                    recommendVideoList.add(recommendVideo);
                }
                videoCardAdapter.notifyDataSetChanged();
                Log.d("加载随机推荐完成");
            }
        });
    }

    /**
     * 加载视频线路列表
     */
    private void loadPlayLineList() {
        // Requests the routes for this video. Each response entry carries live_source,
        // live_source_name and its own data array of episodes.
        Log.d("开始加载资源列表");
        RequestUtil.get(VideoPlayActivity.this, ServerInfo.SERVLET_GET_ANIME_ROUTE + "?video_id=" + video.getId(), new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                if (code == RequestUtil.CALL_ERROR) {
                    Toast.makeText(VideoPlayActivity.this, "初始化资源失败 " + e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e("初始化失败 " + e.getMessage());
                    return;
                }
                JSONArray liveLine = response.getJSONArray("data");
                for (int i = 0; i < liveLine.size(); i++) {
                    // live_source becomes the key in playLineRouteMap, and live_source_name is the
                    // text shown on the route chip.
                    Integer liveSource = liveLine.getJSONObject(i).getInteger("live_source");
                    String liveSourceName = liveLine.getJSONObject(i).getString("live_source_name");
                    JSONArray playLineArray = liveLine.getJSONObject(i).getJSONArray("data");
                    List<PlayLine> routePlayLines = new ArrayList<>();
                    for (int j = 0; j < playLineArray.size(); j++) {
                        routePlayLines.add(playLineArray.getJSONObject(j).toJavaObject(PlayLine.class));
                    }
                    PlayLineRoute playLineRoute = new PlayLineRoute(liveSourceName, routePlayLines);
                    playLineRouteMap.put(liveSource, playLineRoute);

                    PlayLine route = new PlayLine(liveSourceName);
                    routeList.add(route);
                    // Only the route whose key equals the requested route fills the episode list
                    // and the route label. If no key matches, playLineList stays empty and no
                    // route is selected.
                    if (liveSource == playRoute) {
                        // Index i is valid for the route adapter because routeList gets its
                        // entries in the same loop order.
                        routePlayLineAdapter.setSelect(i);
                        binding.videoPlayRouteText.setText(liveSourceName);
                        playLineList.clear();
                        playLineList.addAll(routePlayLines);
                    }
                }
                routePlayLineAdapter.notifyDataSetChanged();
                playLineListAdapter.notifyDataSetChanged();
                // Runs only after playLineList is filled, because loadPlayLineLastPosition returns
                // early on an empty list and loadPlayerInfo passes playLineList to the player's
                // selector.
                loadPlayLineLastPosition();
                loadPlayerInfo();
                Log.d("加载资源列表完成");
            }
        });
    }

    /**
     * Fetches the danmaku for the current video and episode sort. Each entry has text in c and a
     * space-separated attr string, which is turned into a DanmakuBean and added to the player.
     */
    private void loadVideoDanmaku() {
        Log.d("开始加载弹幕");
        RequestUtil.get(VideoPlayActivity.this, ServerInfo.SERVLET_VIDEO_DANMAKU + "?video_id=" + video.getId() + "&sort=" + selectPlayLine.getSort(), new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                if (code == RequestUtil.CALL_ERROR || response == null) {
                    Toast.makeText(VideoPlayActivity.this, "加载弹幕失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.size(); i++) {
                    String text = data.getJSONObject(i).getString("c");
                    // Only the attr fields at index 2 to 5 are read: 2 is the sender's user id, 3
                    // the type, 4 the time and 5 the colour. A string with fewer than six fields
                    // makes the index throw.
                    String[] attrs = data.getJSONObject(i).getString("attr").split(" ");
                    DanmakuBean danmakuBean = new DanmakuBean(text);
                    danmakuBean.setType(Integer.parseInt(attrs[3]));
                    danmakuBean.setTextColor(Integer.parseInt(attrs[5]));
                    danmakuBean.setTime(Long.parseLong(attrs[4]));

                    // Logged-in users see a border around their own danmaku. A user with id 10 is
                    // handled like a logged-out user here, as in every other login check in this
                    // class.
                    if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
                        if (Integer.parseInt(attrs[2]) == cainApplication.cainFunUser.getId()) {
                            danmakuBean.setShowBorder(true);
                        }
                    }
                    binding.cainPlayer.addDanmaku(danmakuBean);
                }
            }
        });
    }

    /**
     * 加载剧集信息
     */
    private void loadPlayerInfo() {
        // Resets the player, then posts user, video, episode sort and playRoute to get the play
        // URL, a loading sentence with its author, and, for logged-in users, the resume position.
        // The episode's danmaku request is fired right after the post, without waiting for the
        // URL.
        Log.d("开始加载播放信息");
        Log.d(video.toString());
        Log.d(selectPlayLine.toString());

        // restoration runs before the request, so the player is reset before the new episode is
        // loaded into it.
        binding.cainPlayer.restoration();

        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + cainApplication.cainFunUser.getId());
        map.put("videoId", "" + video.getId());
        map.put("episode", "" + selectPlayLine.getSort());
        map.put("liveSource", "" + playRoute);

        RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_REQUEST_ANIME_URL_V2, map, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                if (code == RequestUtil.CALL_ERROR) {
                    Snackbar.make(binding.videoPlayTitle, "获取播放地址失败", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (response == null) {
                    Snackbar.make(binding.videoPlayTitle, "获取播放地址失败", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The URL sits under play_line. A null or empty URL is treated the same as a
                // failed request.
                JSONObject playLine = response.getJSONObject("play_line");
                String url = playLine.getString("url");
                if (url == null || url.isEmpty()) {
                    Snackbar.make(binding.videoPlayTitle, "获取播放地址失败", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // The sentence and author are handed to the player as its loading text.
                String sentence = response.getJSONObject("word").getString("sentence");
                String author = response.getJSONObject("word").getString("author");
                // Runs on the executor because the guest branch queries Room, then moves back to
                // the UI thread to set up the player.
                cainApplication.execute(new Runnable() {
                    @Override
                    public void run() {
                        int lastPosition = 0;
                        // Logged-in users resume from the server's last_position, or 0 if the key
                        // is absent. Guests resume from the local record for this video and sort,
                        // or 0 when there is none.
                        if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
                            if (response.containsKey("last_position")) {
                                lastPosition = response.getIntValue("last_position");
                            }
                        } else {
                            VideoLastReadPosition lastReadPosition = cainApplication.appDatabase.videoLastReadPositionDao().getVideoLastReadPosition(video.getId(), (int) selectPlayLine.getSort());
                            if (lastReadPosition != null) {
                                lastPosition = lastReadPosition.position;
                            }
                        }
                        // Copied into a final local so the UI runnable can capture it.
                        int finalLastPosition = lastPosition;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.cainPlayer.setLoadingText(sentence, author);
                                binding.cainPlayer.setPlayUrl(video, selectPlayLine, url, finalLastPosition);
                                // The player's episode selector gets playLineList, which lists the
                                // browsed route's episodes at the time of the call.
                                binding.cainPlayer.setPlayLineSelector(selectPlayLine, playLineList);
                            }
                        });
                    }
                });

            }
        });

        // The danmaku request uses selectPlayLine as set before this call, so the danmaku belong
        // to the same episode as the URL request.
        loadVideoDanmaku();
    }

    /**
     * Switches between full-screen landscape and portrait. The orientation listener is disabled
     * while the orientation is forced and enabled again at the end, so sensor callbacks cannot
     * override the request midway.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        orientationEventListener.disable();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (fullScreen) { // 开启全屏
            // 横屏播放
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // 铺满全部屏幕
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.cainPlayer.getLayoutParams();
            // In full screen the player fills its parent in both directions.
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            binding.cainPlayer.setLayoutParams(params);

            try {
                // 隐藏状态栏和导航栏
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attr);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // FLAG_FULLSCREEN is set both through the attributes and through addFlags, and the
                // decor view hides the status and navigation bars in sticky immersive mode.
                // Failures are only logged.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } catch (Exception e) {
                Log.e("error " + e.getMessage());
            }
        } else { // 取消全屏
            // 竖屏播放
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 恢复播放大小
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.cainPlayer.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Restores the portrait height from the same 0.56 × width formula used in
            // onContentChanged.
            params.height = (int) (cainApplication.screenWidth * 0.56);
            binding.cainPlayer.setLayoutParams(params);

            binding.cainPlayer.setControllerStatus(false, true);

            try {
                // 恢复 状态栏 和 导航栏
                attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // SYSTEM_UI_FLAG_VISIBLE clears the hide flags set when entering full screen.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } catch (Exception e) {
                Log.e("error " + e.getMessage());
            }
        }
        orientationEventListener.enable();
    }

    /**
     * Submits experience only when at least 4 ticks have gathered. With fewer, the count is kept
     * and carries over to the next stop. The user's local exp is raised at once, and the post
     * passes no callback, so its result is not checked.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 给予经验
        if ((cainApplication.isLogin || cainApplication.cainFunUser.getId() != 10) && obtainExp >= 4) {
            // <-- 临时更新经验 start -->
            cainApplication.cainFunUser.setExp(cainApplication.cainFunUser.getExp() + obtainExp);
            // <-- 临时更新经验 end -->
            Map<String, String> map = new HashMap<>();
            map.put("user_id", "" + cainApplication.cainFunUser.getId());
            map.put("exp", "" + obtainExp);
            RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_OBTAIN_EXP, map, null);
            // The reset happens only on submission, so ticks are never sent twice.
            obtainExp = 0;
        }
    }

    /**
     * Releases the player and removes every pending tick, which ends the experience loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.cainPlayer.release();
        expHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts a feedback text with the user id. The mail field is filled only for logged-in users
     * and is empty otherwise, and the content is Base64 encoded. A successful reply's msg is shown
     * in a Snackbar, and failures are silent.
     */
    private void feedbackToServer(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + cainApplication.cainFunUser.getId());
        map.put("mail", (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) ? cainApplication.cainFunUser.getEmail() : "");
        map.put("content", Base64Util.encode(s));
        RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_REPORT, map, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                if (code == RequestUtil.CALL_ERROR) {
                    return;
                }
                Snackbar.make(binding.videoPlayFeedback, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Order matters: the last entry opens a free-text dialog instead of being sent as is, and the
     * others are sent by their index.
     */
    private final String[] feedbackList = new String[]{"无法播放", "播放卡顿", "黑屏", "资源错误", "音画不同步", "无字幕/字幕错误", "获取资源失败", "其他"};

    /**
     * Wires every click and player callback and creates the orientation listener. It is called
     * once, from onContentChanged.
     */
    private void onViewEvent() {
        binding.videoPlayFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);
                // A one-element array serves as a mutable holder that the anonymous listeners can
                // capture. It starts at 0 to match the item preselected in the dialog.
                int[] checkedItem = new int[]{0};
                builder.setTitle("反馈");
                builder.setSingleChoiceItems(feedbackList, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkedItem[0] = i;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With eight entries the free-text branch is index 7. Any other choice
                        // falls through to the fixed message below.
                        if (checkedItem[0] == feedbackList.length - 1) {
                            DialogActivityVideoIntroOtherFeedbackBinding otherFeedbackBinding = DialogActivityVideoIntroOtherFeedbackBinding.inflate(getLayoutInflater());
                            AlertDialog.Builder otherFeedbackBuilder = new AlertDialog.Builder(VideoPlayActivity.this);
                            AlertDialog otherFeedbackDialog = otherFeedbackBuilder.create();
                            otherFeedbackDialog.setView(otherFeedbackBinding.getRoot());
                            otherFeedbackBinding.confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (otherFeedbackBinding.inputFeedback.getText().toString().isEmpty()) {
                                        Snackbar.make(otherFeedbackBinding.inputFeedback, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // For example, video id 12 and episode sort 3 give "反馈
                                    // <title>(12) <episode name>(3) 其他：" followed by the typed
                                    // text. An empty input shows a hint and sends nothing.
                                    String s = "反馈 " + video.getTitle() + "(" + video.getId() + ") " + selectPlayLine.getName() + "(" + selectPlayLine.getSort() + ") 其他：" + otherFeedbackBinding.inputFeedback.getText().toString();
                                    feedbackToServer(s);
                                    otherFeedbackDialog.dismiss();
                                }
                            });
                            otherFeedbackBinding.cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    otherFeedbackDialog.dismiss();
                                }
                            });
                            otherFeedbackDialog.show();
                            return;
                        }
                        String s = "反馈 " + video.getTitle() + "(" + video.getId() + ") " + selectPlayLine.getName() + "(" + selectPlayLine.getSort() + ") " + feedbackList[checkedItem[0]];
                        feedbackToServer(s);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        binding.videoPlayRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recommending needs a real login and at least level 2. Guests are sent to
                // LoginActivity.
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Snackbar.make(binding.videoPlayRecommend, "请先完成登录", Snackbar.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoPlayActivity.this, LoginActivity.class));
                    return;
                }

                if (cainApplication.cainFunUser.getLevel() < 2) {
                    Snackbar.make(binding.videoPlayRecommend, "Lv2解锁推荐功能，快去观看动漫提升等级吧~", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                DialogActivityVideoIntroRecommendBinding dialogBinding = DialogActivityVideoIntroRecommendBinding.inflate(LayoutInflater.from(VideoPlayActivity.this), null, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity.this);
                AlertDialog alertDialog = builder.create();
                alertDialog.setView(dialogBinding.getRoot());
                dialogBinding.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String recommendIntro = dialogBinding.recommendSubTitle.getText().toString();
                        // An empty intro is replaced with the placeholder VIDEO_INTRODUCE before
                        // Base64 encoding. The dialog closes right after the post is made, without
                        // waiting for the reply.
                        if (recommendIntro == null || recommendIntro.isEmpty()) {
                            recommendIntro = "VIDEO_INTRODUCE";
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("video_id", "" + video.getId());
                        map.put("user_id", "" + cainApplication.cainFunUser.getId());
                        map.put("recommendIntro", Base64Util.encode(recommendIntro));
                        RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_RECOMMEND_VIDEO, map, new RequestUtil.Callback() {
                            @Override
                            public void onResult(int code, Exception e, JSONObject response) {
                                if (code == RequestUtil.CALL_ERROR) {
                                    return;
                                }
                                Snackbar.make(binding.videoPlayRecommend, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.dismiss();
                    }
                });
                dialogBinding.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Rotates the screen between the two landscape directions from the sensor, but only in
        // full screen, when the screen is not locked and the gravity setting (default true) is on.
        orientationEventListener = new OrientationEventListener(VideoPlayActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotate) {
                if (rotate == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (isFullScreen) {
                    if (isScreenLock) {
                        return;
                    }
                    if (!cainApplication.sharedPreferences.getBoolean(CainPlayerSettings.SETTINGS_GRAVITY_CHANGE_ORIENTATION, true)) {
                        return;
                    }
                    // Only two bands act. 45 to 134 degrees selects reverse landscape and 225 to
                    // 315 selects landscape, so 90 gives reverse landscape and 270 gives
                    // landscape. 0 to 44, 135 to 224 and 316 to 359 leave the orientation as is.
                    if (rotate >= 45 && rotate < 135) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        return;
                    }
                    if (rotate >= 225 && rotate <= 315) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        orientationEventListener.enable();

        binding.cainPlayer.setCainPlayerListener(new CainPlayer.onCainPlayerListener() {
            @Override
            public void onIntoFullScreen() {
                Log.d("onIntoFullScreen");
                setFullScreen(true);
            }

            @Override
            public void onExitFullScreenClick() {
                Log.d("onExitFullScreenClick");
                setFullScreen(false);
            }

            // Moves to the episode after the current one in the playing route's list, not the
            // browsed one.
            @Override
            public void onNextEpisode() {
                // 切换到下一集（取正在播放的线路的剧集，而非只是浏览中的线路）
                List<PlayLine> routeLines = playLineRouteMap.get(playRoute).getPlayLineList();
                // This relies on list position n holding sort n + 1. With 12 episodes and sort 12
                // there is no next one. With sort 5 it takes position 5, the sixth entry.
                if (routeLines.size() == selectPlayLine.getSort()) {
                    Toast.makeText(VideoPlayActivity.this, "没有最新的一集啦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saves before selectPlayLine changes, so the stored position belongs to the
                // episode being left.
                recordLastVideoPosition();
                selectPlayLine = routeLines.get((int) selectPlayLine.getSort());
                loadPlayerInfo();
            }

            // The player's own episode selector swaps the episode directly and leaves playRoute
            // unchanged.
            @Override
            public void onSelectEpisode(PlayLine playLine) {
                Log.d("onSelectEpisode " + playLine.toString());
                // 切换选择的集数
                recordLastVideoPosition();
                selectPlayLine = playLine;
                // 加载播放信息
                loadPlayerInfo();
            }

            @Override
            public void onLeftScroll(int i) {

            }

            @Override
            public void onRightScroll(int i) {

            }

            @Override
            public void onLoadError() {

            }

            // Releases the player before finishing. onDestroy releases it again.
            @Override
            public void onExitClick() {
                if (binding.cainPlayer != null) {
                    binding.cainPlayer.release();
                }
                finish();
            }

            // Returns true only when the danmaku is accepted for upload. It needs a real login, a
            // level above 2 and a can_danmaku value other than 0. Guests also leave full screen so
            // the login screen shows normally.
            @Override
            public boolean onSendDanmaku(DanmakuBean danmakuBean) {
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(VideoPlayActivity.this, "请先完成登录", Toast.LENGTH_SHORT).show();
                    setFullScreen(false);
                    startActivity(new Intent(VideoPlayActivity.this, LoginActivity.class));
                    return false;
                }

                if (cainApplication.cainFunUser.getLevel() <= 2) {
                    Toast.makeText(VideoPlayActivity.this, "Lv2解锁弹幕功能，快去观看动漫提升等级吧~", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if (cainApplication.cainFunUser.getCan_danmaku() == 0) {
                    Toast.makeText(VideoPlayActivity.this, "当前账号已被禁止发送弹幕", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The danmaku is only added to the player after the server answers with code 200
                // in onNetworkAddDanmaku.
                onNetworkAddDanmaku(danmakuBean);
                return true;
            }

            // Saves a player frame as a JPEG under CainFun/截图 on external storage. The file is
            // created on the UI thread, and the bitmap is compressed and written on the executor.
            @Override
            public void onSnapshot(Bitmap bitmap) {
                File localPath = new File(Environment.getExternalStorageDirectory(), "/CainFun/截图");
                if (!localPath.exists()) {
                    localPath.mkdirs(); // 尝试创建一个文件夹
                }
                // Names have second precision, so two snapshots in the same second share one file
                // and the later write replaces the earlier.
                File snapshotFile = new File(localPath, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                if (!snapshotFile.exists()) {
                    try {
                        snapshotFile.createNewFile(); // 尝试创建一个文件
                    } catch (Exception e) {
                        if (cainApplication.isDebug) {
                            e.printStackTrace();
                        }
                        Toast.makeText(VideoPlayActivity.this, "保存图片失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                cainApplication.execute(new Runnable() {
                    @Override
                    public void run() {
                        // try-with-resources closes the stream on both success and failure. JPEG
                        // quality 100 means no extra compression loss. The media scan makes the
                        // image show up in galleries.
                        try (FileOutputStream fos = new FileOutputStream(snapshotFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            // 更新媒体库
                            MediaScannerConnection.scanFile(VideoPlayActivity.this, new String[]{snapshotFile.getAbsolutePath()}, null, null);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VideoPlayActivity.this, "图片已保存至 " + snapshotFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            if (cainApplication.isDebug) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VideoPlayActivity.this, "保存图片失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }

            // Returns true only when writing is already allowed. Up to Android 10 it asks for
            // WRITE_EXTERNAL_STORAGE at runtime. From Android 11 it offers to open the
            // all-files-access settings page. Both asking paths return false.
            @Override
            public boolean onSnapshotCheckPermission() {
                // 检测权限
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (EasyPermissions.hasPermissions(VideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        return true;
                    }
                    // EasyPermissions 权限检测
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    EasyPermissions.requestPermissions(VideoPlayActivity.this, "需要本地写入权限", REQUEST_WRITE_STORAGE_PERMISSION, perms);
                    return false;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11 及以上 无法使用 requestPermissions 授权本地写入权限
                    if (!Environment.isExternalStorageManager()) { // 如果有本地写入权限直接返回 true
                        // 手动请求权限
                        new AlertDialog.Builder(VideoPlayActivity.this).setTitle("需要文件管理权限").setMessage("在 Android 11 及以上版本中无法再通过弹窗获取本地写入权限，点击确定后将跳转至设置界面手动设置").setPositiveButton("确定", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, REQUEST_MANAGE_STORAGE_PERMISSION);
                        }).setNegativeButton("取消", null).show();
                    } else {
                        return true;
                    }
                }
                // Reached on Android 11 and later after the settings dialog has been shown.
                return false;
            }

            @Override
            public void onToast(String txt) {
                Toast.makeText(VideoPlayActivity.this, txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMiracastConnect() {

            }

            @Override
            public void onMiracastDisconnect() {

            }

            @Override
            public boolean onMiracast() {
                return false;
            }

            // Saves the chosen danmaku setting for logged-in users and reports whether the user
            // may use it. Guests are refused before anything is stored.
            @Override
            public boolean onChangeDanmakuSettings(String key, int value) {
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(VideoPlayActivity.this, "请先完成登录", Toast.LENGTH_SHORT).show();
                    return false;
                }
                SharedPreferences.Editor editor = cainApplication.editor;
                // commit writes synchronously and happens before the level and VIP checks, so the
                // preference is stored whatever is returned below.
                editor.putInt(key, value);
                editor.commit();

                // Scrolling danmaku are open to everyone, top danmaku need level 3 and bottom
                // danmaku need level 4. Any other type falls through to the colour check and
                // returns false.
                if (key.equals(CainPlayerSettings.CHANGE_DANMAKU_TYPE)) {
                    if (value == BaseDanmaku.TYPE_SCROLL_RL) {
                        return true;
                    }
                    if (value == BaseDanmaku.TYPE_FIX_TOP) {
                        if (cainApplication.cainFunUser.getLevel() >= 3) {
                            return true;
                        }
                        Toast.makeText(VideoPlayActivity.this, "Lv3解锁顶部弹幕功能，快去观看动漫提升等级吧~", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (value == BaseDanmaku.TYPE_FIX_BOTTOM) {
                        if (cainApplication.cainFunUser.getLevel() >= 4) {
                            return true;
                        }
                        Toast.makeText(VideoPlayActivity.this, "Lv4解锁底部弹幕功能，快去观看动漫提升等级吧~", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // White is free. Cyan needs is_vip equal to 1, or is_vip read as epoch seconds
                // that, times 1000, is not before the current time in milliseconds. Any other
                // colour returns false without a message.
                if (key.equals(CainPlayerSettings.CHANGE_DANMAKU_COLOR)) {
                    if (value == Color.WHITE) {
                        return true;
                    }
                    if (value == Color.CYAN) {
                        if (cainApplication.cainFunUser.getIs_vip() == 1) {
                            return true;
                        }
                        if (cainApplication.cainFunUser.getIs_vip() * 1000L >= System.currentTimeMillis()) {
                            return true;
                        }
                        Toast.makeText(VideoPlayActivity.this, "当前弹幕仅VIP用户可用", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }

            // The orientation listener reads this flag and ignores sensor rotation while the
            // screen is locked.
            @Override
            public void onScreenLockChange(boolean isLock) {
                isScreenLock = isLock;
            }
        });

        // Switching route only changes what the episode list shows and which route is browsed.
        // Playback continues on playRoute until an episode is picked.
        routePlayLineAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                // Tapping the route already selected does nothing.
                if (routePlayLineAdapter.getSelect() == position) {
                    return;
                }
                routePlayLineAdapter.setSelect(position);
                String routeName = routeList.get(position).getName();
                List<PlayLine> routePlayLines = new ArrayList<>();
                // The route is found by its name rather than by position. If several routes share
                // a name, the last one met in the map's iteration wins.
                for (Map.Entry<Integer, PlayLineRoute> entry : playLineRouteMap.entrySet()) {
                    if (entry.getValue().getLiveSourceName().equals(routeName)) {
                        currentPlayRoute = entry.getKey();
                        routePlayLines = entry.getValue().getPlayLineList();

                    }
                }
                // -1 clears the episode highlight, since the current episode may not be in this
                // route's list.
                playLineListAdapter.setSelect(-1);
                playLineList.clear();
                playLineList.addAll(routePlayLines);
                playLineListAdapter.notifyDataSetChanged();
                // When the browsed route is the one playing, the episode whose name matches the
                // current one is highlighted again.
                if (playRoute == currentPlayRoute) {
                    // 判断相同线路的集数一样设置选择
                    for (PlayLine line : routePlayLines) {
                        if (line.getName().equals(selectPlayLine.getName())) {
                            playLineListAdapter.setSelect(routePlayLines.indexOf(line));
                        }
                    }
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Picking an episode makes the browsed route the playing route. The old episode's position
        // is saved before the switch.
        playLineListAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                recordLastVideoPosition();
                selectPlayLine = playLineList.get(position);
                playRoute = currentPlayRoute;
                playLineListAdapter.setSelect(position);
                loadPlayerInfo();
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Toggles the intro between two lines and unlimited lines, with a 300 ms ChangeBounds
        // animation on the intro container.
        binding.videoPlayIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDescOpen = !isDescOpen;
                TransitionSet set = new TransitionSet()
                        .addTransition(new ChangeBounds())
                        .setDuration(300)
                        .setInterpolator(new AccelerateInterpolator());

                TransitionManager.beginDelayedTransition(binding.videoPlayLineIntroRoot, set);
                if (isDescOpen) {
                    binding.videoPlayIntro.setMaxLines(Integer.MAX_VALUE);
                } else {
                    binding.videoPlayIntro.setMaxLines(2);
                }
            }
        });

        // Opens the tapped recommendation's details and finishes this player, so it does not stay
        // in the back stack.
        videoCardAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(VideoPlayActivity.this, VideoInfoActivity.class);
                intent.putExtra("video_id", recommendVideoList.get(position).getId());
                startActivity(intent);
                finish();
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Adds or removes the collection entry for a real login. Guests are sent to LoginActivity.
        // Taps are ignored while a request is pending.
        binding.videoPlayLineCollectionRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChangeCollection) {
                    return;
                }
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(VideoPlayActivity.this, "请先完成登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoPlayActivity.this, LoginActivity.class));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("userId", "" + cainApplication.cainFunUser.getId());
                map.put("videoId", "" + video.getId());
                map.put("type", isVideoCollection ? "remove" : "add");
                // Set before the post. The callback clears it on both success and failure.
                isChangeCollection = true;
                RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_USER_VIDEO_COLLECTION, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject response) {
                        isChangeCollection = false;
                        if (code == RequestUtil.CALL_ERROR) {
                            return;
                        }
                        // Refreshes the icon and label from the server after a successful toggle.
                        loadCollectionStatus();
                        // The message is chosen from isVideoCollection, which held the state from
                        // before the toggle when the request was built: true meant a remove.
                        Snackbar.make(binding.videoPlayLineCollectionRoot, isVideoCollection ? "取消收藏" : "收藏成功", Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    /**
     * Acts only on the storage request. A permanent denial opens the app settings dialog, and any
     * other denial shows a short toast.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被拒绝，显示提示信息
        if (requestCode == REQUEST_WRITE_STORAGE_PERMISSION) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // 权限被永久拒绝，引导用户到设置中启用权限
                new AppSettingsDialog.Builder(this)
                        .setTitle("需要权限")
                        .setRationale("您已拒绝存储权限，并且选择了不再询问。请在应用设置中手动启用此权限。")
                        .build()
                        .show();
            } else {
                Toast.makeText(VideoPlayActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Re-enables the orientation listener and refreshes the collection state and the last-episode
     * highlight. On the first resume the route request has usually not returned, so
     * loadPlayLineLastPosition returns early and runs again from that callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
        loadCollectionStatus();
        loadPlayLineLastPosition();

    }

    /**
     * Pauses playback unless background playback is enabled (default off). It also stops sensor
     * callbacks and saves progress.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SETTINGS_PLAYING_IN_BACKGROUND, false)) {
            binding.cainPlayer.setStatus(CainPlayer.PAUSE);
        }
        orientationEventListener.disable();
        recordLastVideoPosition();
    }

    /**
     * Saves two things. The resume position is saved when the record setting is on (default true),
     * the player is prepared and the position is non-zero: logged-in users send it to the server
     * and guests store it in Room. The last chosen episode is always stored locally for the video.
     */
    private void recordLastVideoPosition() {
        if (!CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SETTINGS_RECORD_LAST_POSITION, true)) {
            // 返回 false 则不保存
        } else if (binding.cainPlayer.isVideoPrepared() && binding.cainPlayer.getCurrentPosition() != 0) {
            // 记录当前视频阅读位置
            if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
                // The server record is keyed by user, video and episode sort, with a
                // fire-and-forget post.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", "" + cainApplication.cainFunUser.getId());
                map.put("video_id", "" + video.getId());
                map.put("sort", "" + selectPlayLine.getSort());
                map.put("last_position", "" + binding.cainPlayer.getCurrentPosition());
                RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_ANIME_RECORD, map, null);
            } else {
                // 游客记录到本地；集数和进度先取下，切换剧集时它们随即改变
                int sort = (int) selectPlayLine.getSort();
                int position = binding.cainPlayer.getCurrentPosition();
                cainApplication.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 已有记录时更新，查询只会取到一条
                        VideoLastReadPosition lastReadPosition = cainApplication.appDatabase.videoLastReadPositionDao().getVideoLastReadPosition(video.getId(), sort);
                        // Updates the existing guest record for this video and sort, or inserts a
                        // new one when the query finds none.
                        if (lastReadPosition != null) {
                            lastReadPosition.position = position;
                            cainApplication.appDatabase.videoLastReadPositionDao().update(lastReadPosition);
                            return;
                        }
                        lastReadPosition = new VideoLastReadPosition();
                        lastReadPosition.videoId = video.getId();
                        lastReadPosition.sort = sort;
                        lastReadPosition.position = position;
                        cainApplication.appDatabase.videoLastReadPositionDao().insert(lastReadPosition);
                    }
                });
            }
        }

        // 列表和集数在界面线程取下，后台只读这份副本
        List<PlayLine> lines = new ArrayList<>(playLineList);
        long sort = selectPlayLine.getSort();
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                // 剧集列表尚未加载或加载失败时没有可记录的线路
                if (lines.isEmpty()) {
                    return;
                }
                // Defaults to position 0. For example, if lines holds sorts 1 to 12 and sort is 5,
                // the loop stops at i = 4, storing playLine 5 and position 4. If the browsed route
                // does not contain the sort, the first entry is stored.
                int findPosition = 0;
                // 找到当前播放集数的position
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i).getSort() == sort) {
                        findPosition = i;
                        break;
                    }
                }
                // 记录本地播放线路最后阅读位置
                VideoLastPlayLine videoLastPlayLine = cainApplication.appDatabase.videoLastPlayLineDao().getVideoLastPlayLine(video.getId());
                // There is one record per video: the first save inserts it and later saves update
                // it.
                if (videoLastPlayLine == null) {
                    VideoLastPlayLine lastPlayLine = new VideoLastPlayLine();
                    lastPlayLine.videoId = video.getId();
                    lastPlayLine.playLine = lines.get(findPosition).getSort();
                    lastPlayLine.position = findPosition;
                    cainApplication.appDatabase.videoLastPlayLineDao().insert(lastPlayLine);
                } else {
                    videoLastPlayLine.playLine = lines.get(findPosition).getSort();
                    videoLastPlayLine.position = findPosition;
                    cainApplication.appDatabase.videoLastPlayLineDao().update(videoLastPlayLine);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Uploads a danmaku with the user's id and name, Base64 text, time, type, colour, video and
     * episode sort. It is ignored while another upload is pending.
     */
    private void onNetworkAddDanmaku(DanmakuBean danmakuBean) {
        if (isSendingDanmaku) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + cainApplication.cainFunUser.getId());
        map.put("user_name", cainApplication.cainFunUser.getName());
        map.put("danmaku_content", Base64Util.encode(danmakuBean.getText()));
        map.put("danmaku_time", "" + danmakuBean.getTime());
        map.put("danmaku_type", "" + danmakuBean.getType());
        map.put("danmaku_color", "" + danmakuBean.getTextColor());
        map.put("video_id", "" + video.getId());
        map.put("sort", "" + selectPlayLine.getSort());
        isSendingDanmaku = true;
        RequestUtil.post(VideoPlayActivity.this, ServerInfo.SERVLET_VIDEO_DANMAKU, map, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                isSendingDanmaku = false;
                if (code == RequestUtil.CALL_ERROR) {
                    return;
                }
                Toast.makeText(VideoPlayActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                // Playback is restarted with START after the danmaku is added.
                if (response.containsKey("code") && response.getIntValue("code") == 200) {
                    // 上传弹幕返回创建成功代码 200，添加弹幕到视频
                    binding.cainPlayer.addDanmaku(danmakuBean);
                    binding.cainPlayer.setStatus(CainPlayer.START);
                }
            }
        });
    }

    /**
     * 加载最后播放线路位置
     */
    private void loadPlayLineLastPosition() {
        // An empty list means the routes have not loaded yet, so there is nothing to highlight.
        if (playLineList.isEmpty()) {
            return;
        }

        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                VideoLastPlayLine videoLastPlayLine = cainApplication.appDatabase.videoLastPlayLineDao().getVideoLastPlayLine(video.getId());
                if (videoLastPlayLine == null) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // position is the list index saved by recordLastVideoPosition. It
                        // highlights and scrolls to that entry in the current episode list.
                        playLineListAdapter.setSelect(videoLastPlayLine.position);
                        binding.videoPlayLineList.scrollToPosition(videoLastPlayLine.position);
                    }
                });
            }
        });
    }

    /**
     * Asks the server whether this video is in the user's collection and updates
     * isVideoCollection, the icon and the label. Guests keep the default not-collected view, and a
     * failed call leaves everything unchanged.
     */
    private void loadCollectionStatus() {
        if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
            return;
        }
        RequestUtil.get(this, ServerInfo.SERVLET_USER_VIDEO_COLLECTION + "?userId=" + cainApplication.cainFunUser.getId() + "&videoId=" + video.getId(), new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                if (code == RequestUtil.CALL_ERROR) {
                    return;
                }
                isVideoCollection = response.getBoolean("isCollection");
                if (isVideoCollection) {
                    binding.videoPlayCollection.setImageResource(R.drawable.icon_video_collect_active);
                    binding.videoPlayCollectionText.setText("已收藏");
                } else {
                    binding.videoPlayCollection.setImageResource(R.drawable.icon_video_collect_normal);
                    binding.videoPlayCollectionText.setText("收藏");
                }
            }
        });
    }
}
