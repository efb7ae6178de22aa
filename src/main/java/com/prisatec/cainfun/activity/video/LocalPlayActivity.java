/*
 * Plays a downloaded video in full-screen landscape, using the "video" and "play_line" intent
 * extras. setContentView in onCreate triggers onContentChanged, which checks the extras and
 * switches the window and player to full screen. It then queries the video's downloaded episodes
 * in the background and calls onViewEvent and loadPlayInfo. The episode list and the selected line
 * are shared by the database callback, the player listener and loadPlayInfo, and any episode
 * switch just replaces selectPlayLine and reloads. An orientation listener flips between the two
 * landscape orientations unless the player's screen lock is on or the gravity setting is off.
 */
package com.prisatec.cainfun.activity.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.icu.text.SimpleDateFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityLocalPlayBinding;
import com.prisatec.cainfun.entity.DanmakuBean;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.weiget.player.CainPlayer;
import com.prisatec.cainfun.weiget.player.CainPlayerSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 播放页面
 */

public class LocalPlayActivity extends BaseActivity {

    /**
     * Assigned in onCreate before setContentView, because onContentChanged runs inside
     * setContentView and reads it.
     */
    private ActivityLocalPlayBinding binding;

    private Video video;

    /**
     * Current episode; the next-episode and selection callbacks replace it before each
     * loadPlayInfo call.
     */
    private PlayLine selectPlayLine;

    /**
     * Starts empty and is filled once on the UI thread after the download query, so the first
     * selector call in loadPlayInfo may receive an empty list.
     */
    private List<PlayLine> playLineList = new ArrayList<>();

    private OrientationEventListener orientationEventListener;

    private CainApplication cainApplication = CainApplication.getInstance();

    /**
     * Written by onScreenLockChange and read by the orientation listener, so locking the player
     * also freezes the screen orientation.
     */
    private boolean isScreenLock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since setContentView calls onContentChanged, which
        // dereferences binding.
        binding = ActivityLocalPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Both extras are read as Serializable; if either is missing the activity shows a toast
        // and finishes.
        video = (Video) getIntent().getSerializableExtra("video");
        selectPlayLine = (PlayLine) getIntent().getSerializableExtra("play_line");

        if (null == video || null == selectPlayLine) {
            Toast.makeText(this,"非法请求",Toast.LENGTH_SHORT).show();
            Log.e("非法访问");
            finish();
            // Returning here skips onViewEvent, leaving orientationEventListener null, which is
            // why onResume checks it for null.
            return;
        }

        // 强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The cast requires the player's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.cainPlayer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        binding.cainPlayer.setLayoutParams(params);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        // 全屏显示
        try {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 隐藏虚拟按键，并且全屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 保持全屏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } catch (Exception e) {
            Log.e("error " + e.getMessage());
        }

        // Danmaku stays off here, matching onSendDanmaku and onChangeDanmakuSettings, which both
        // return false.
        binding.cainPlayer.enableDanmaku(false);
        binding.cainPlayer.setFullScreen(true);
        binding.cainPlayer.setControllerStatus(true,true);

        // 播放线路
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                // Handed to cainApplication.execute so the DAO query does not run directly in this
                // UI callback.
                List<DownloadVideo> downloadVideoList = cainApplication.appDatabase.downloadVideoDao().getDownloadVideoByVideoId(video.getId());
                List<PlayLine> lines = new ArrayList<>();
                for (DownloadVideo downloadVideo : downloadVideoList) {
                    // Each download record stores its line as JSON, and its file is overwritten
                    // with playPath so playback uses the downloaded file.
                    PlayLine line = JSONObject.parseObject(downloadVideo.playLineJson).toJavaObject(PlayLine.class);
                    line.setFile(downloadVideo.playPath);
                    lines.add(line);
                }
                // 选集面板在查询完成前已设置过，查完后在界面线程填入列表再设置一次
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // playLineList is changed only here on the UI thread, where the listener
                        // callbacks also read it.
                        playLineList.addAll(lines);
                        binding.cainPlayer.setPlayLineSelector(selectPlayLine, playLineList);
                    }
                });
            }
        });

        onViewEvent();
        loadPlayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        binding.cainPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationEventListener.disable();
        // Unless background playback is enabled, the player is paused each time the
        // activity loses focus.
        if (!CainPlayerSettings.getBooleanSettings(CainPlayerSettings.SETTINGS_PLAYING_IN_BACKGROUND, false)) {
            binding.cainPlayer.setStatus(CainPlayer.PAUSE);
        }
    }

    /**
     * 加载播放信息
     */
    private void loadPlayInfo() {
        // Reused for every episode switch: the player gets restoration, the loading text, the
        // selected line's local file, and a refreshed selector marking the new selection.
        Log.d("开始加载播放信息");
        Log.d(video.toString());
        Log.d(selectPlayLine.toString());

        binding.cainPlayer.restoration();
        binding.cainPlayer.setLoadingText("少女祈祷中……","东方Project");
        binding.cainPlayer.setPlayUrl(video,selectPlayLine,selectPlayLine.getFile(),0);
        binding.cainPlayer.setPlayLineSelector(selectPlayLine,playLineList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onContentChanged finished early because of missing extras.
        if (null != orientationEventListener) orientationEventListener.enable();
    }

    private void onViewEvent() {
        // Angles are reported in degrees from 0 to 359, or ORIENTATION_UNKNOWN.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (ORIENTATION_UNKNOWN == orientation) return; // 手机平放时，检测不到有效的角度
                // 如果锁屏了则不再进行屏幕方向的切换
                if (isScreenLock) return;
                // 检测是否启用重力感应切换方向
                boolean gravityChangeOrientation = cainApplication.sharedPreferences.getBoolean(CainPlayerSettings.SETTINGS_GRAVITY_CHANGE_ORIENTATION, true);
                if (!gravityChangeOrientation) return;
                // 进入横屏的情况
                if (orientation >= 45 && orientation < 135) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation >= 225 && orientation <= 315) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        orientationEventListener.enable();

        // 各种播放事件
        binding.cainPlayer.setCainPlayerListener(new CainPlayer.onCainPlayerListener() {
            @Override
            public void onNextEpisode() {
                // 下载的剧集按 sort 升序，下一集是其中 sort 更大的第一集
                for (PlayLine line : playLineList) {
                    if (line.getSort() > selectPlayLine.getSort()) {
                        selectPlayLine = line;
                        loadPlayInfo();
                        return;
                    }
                }
                // Reached when no entry has a larger sort; the current episode keeps playing.
                Toast.makeText(LocalPlayActivity.this, "没有最新的一集啦~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIntoFullScreen() {

            }

            @Override
            public void onExitFullScreenClick() {

            }

            @Override
            public boolean onSendDanmaku(DanmakuBean danmakuBean) {
                return false;
            }

            @Override
            public void onSelectEpisode(PlayLine pl) {
                Log.d("onSelectEpisode " + pl.toString());
                // A chosen episode replaces the current one and is loaded from its file.
                selectPlayLine = pl;
                loadPlayInfo();
            }

            @Override
            public void onExitClick() {
                if (null != binding.cainPlayer) {
                    // Releases the player before finishing.
                    binding.cainPlayer.release();
                }
                finish();
            }

            @Override
            public void onToast(String message) {
                Toast.makeText(LocalPlayActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onChangeDanmakuSettings(String key, int value) {
                return false;
            }

            @Override
            public void onScreenLockChange(boolean isLock) {
                // Stored for the orientation listener, which returns early while it is true.
                isScreenLock = isLock;
            }

            @Override
            public void onLeftScroll(int distance) {

            }

            @Override
            public void onRightScroll(int distance) {

            }

            @Override
            public void onLoadError() {

            }

            @Override
            public void onSnapshot(Bitmap bitmap) {
                // 创建存储的文件
                File screenshotPath = new File(Environment.getExternalStorageDirectory(), "/CainFun/Snapshot");
                if (!screenshotPath.exists()) {
                    screenshotPath.mkdirs();
                }
                // The name has one-second precision, so two snapshots in the same second share a
                // name; the existing file is kept and then overwritten by the FileOutputStream
                // below.
                File picFile = new File(screenshotPath,"IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                if (!picFile.exists()) {
                    try {
                        picFile.createNewFile();
                    } catch (Exception e) {
                        if (cainApplication.isDebug) e.printStackTrace();
                        Toast.makeText(LocalPlayActivity.this,"保存图片失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Try-with-resources closes the stream; the JPEG is written at quality 100 and
                // then scanned so media apps can see it.
                try (FileOutputStream fos = new FileOutputStream(picFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    MediaScannerConnection.scanFile(LocalPlayActivity.this, new String[]{picFile.getAbsolutePath()}, null, null);
                    Toast.makeText(LocalPlayActivity.this,"图片已保存至 " + picFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    if (cainApplication.isDebug) e.printStackTrace();
                    // A write or compress failure shows the exception message in a toast, and the
                    // stack trace prints only in debug mode.
                    Toast.makeText(LocalPlayActivity.this,"保存图片失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean onSnapshotCheckPermission() {
                // Returns true only when writing is already allowed; when it has just started a
                // permission request it returns false.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (!EasyPermissions.hasPermissions(LocalPlayActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Request code 1 is also used for the settings screen launched on Android
                        // 11 and above.
                        EasyPermissions.requestPermissions(LocalPlayActivity.this, "Request Local Write Permission", 1, permissionList);
                        return false;
                    }
                    return true;
                }  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 以上需要跳转至设置页面手动赋予权限
                    if (!Environment.isExternalStorageManager()) {
                        new AlertDialog.Builder(LocalPlayActivity.this)
                                .setTitle("需要文件管理权限")
                                .setMessage("在 Android 11 及以上版本中无法再通过弹窗获取本地写入权限，点击确定后将跳转至设置界面手动设置")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 1);
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        // Returns false while the dialog is shown, whichever button the user then
                        // presses.
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
