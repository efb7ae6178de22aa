/*
 * Shows an update prompt built from a JSON string passed in the launching Intent, then lets the
 * user download and install the new APK or dismiss the prompt. onContentChanged parses the JSON,
 * fills the views and calls onViewEvent to wire the buttons. The two download buttons call
 * onUpdate, whose download listener moves both buttons through downloading, ready-to-install and
 * retry states. The flags isUpdating, isApkDownload and isForceUpdate are shared by that listener,
 * the click handlers and onBackPressed, and decide whether a tap starts a download, installs the
 * saved file or asks before leaving.
 */
package com.prisatec.cainfun.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.ActivityUpdateBinding;
import com.prisatec.cainfun.util.APKVersionCodeUtils;
import com.prisatec.cainfun.util.Log;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateActivity extends BaseActivity {
    private ActivityUpdateBinding binding;

    private JSONObject updateJson;
    /**
     * True only when update_status equals 2; it picks which button group is shown and makes back
     * navigation ask before closing.
     */
    private boolean isForceUpdate = false;
    /**
     * Set in the listener's onStart and cleared in onCompleted or onError; while true, onUpdate
     * refuses to start another download and every close path asks for confirmation first.
     */
    private boolean isUpdating = false;
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Set together with apkFile in onCompleted; once true, either download button installs apkFile
     * instead of downloading again.
     */
    private boolean isApkDownload = false;
    private String apkDownloadUrl;
    private File apkFile;
    /**
     * Kept as a field so the ignore button can store it long after onContentChanged has read it.
     */
    private int updateVersionCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be assigned before setContentView, because setContentView triggers
        // onContentChanged, which reads and writes views through this binding.
        binding = ActivityUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Parsed on every content change; a null result means the prompt cannot be shown.
        String json = getIntent().getStringExtra("json");
        Log.d(json);
        updateJson = JSONObject.parseObject(json);
        // Without a payload the activity shows a toast, logs and finishes; the return keeps the
        // following lines from reading fields of a null object.
        if (updateJson == null) {
            Toast.makeText(this, "非法请求", Toast.LENGTH_SHORT).show();
            Log.e("非法请求");
            finish();
            return;
        }

        String localVersionName = APKVersionCodeUtils.getVerName(this);
        // 获取数据
        updateVersionCode = updateJson.getIntValue("version_code");
        String updateVersionName = updateJson.getString("version_name");
        String updateContent = updateJson.getString("update_content");
        int updateType = updateJson.getIntValue("update_status");
        // Any value other than 2 gives the normal, dismissible layout.
        isForceUpdate = (updateType == 2);
        apkDownloadUrl = updateJson.getString("download_url");

        // 显示数据
        binding.newVersionText.setText(String.format(
                "检测到新版本！（Version %s）",
                updateVersionName
        ));
        binding.localVersionText.setText(String.format(
                "应用当前版本 %s",
                localVersionName
        ));
        // The payload carries a literal backslash followed by n; replacing it turns text like
        // "fix\nnew" into two displayed lines.
        binding.updateContent.setText(updateContent.replace("\\n", "\n"));

        // 强制更新或不强制显示不同
        if (isForceUpdate) {
            // Only one of the two button groups is made visible here; the other keeps the
            // visibility set in the layout.
            binding.updateTypeForce.setVisibility(View.VISIBLE);
        } else {
            binding.updateTypeNormal.setVisibility(View.VISIBLE);
        }

        // Buttons are wired after the fields are filled, so their handlers see updateVersionCode
        // and apkDownloadUrl.
        onViewEvent();
    }

    @SuppressLint("SetTextI18n")
    private void onUpdate() {
        // Blocks a second download while the current one is still running.
        if (isUpdating) {
            Toast.makeText(this, "正在更新中，请等待安装包下载完成", Toast.LENGTH_SHORT).show();
            return;
        }

        // The downloaded file is kept in the app's cache directory; every callback updates both
        // button groups, since which one is visible depends on isForceUpdate.
        XUpdate.newBuild(this)
                .apkCacheDir(getCacheDir().getAbsolutePath())
                .build()
                .download(apkDownloadUrl, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        // Both buttons are disabled so a tap cannot reach onUpdate during the
                        // download.
                        isUpdating = true;

                        binding.forceDownloadNow.setBackgroundColor(Color.parseColor("#AFAFAF"));
                        binding.downloadNow.setBackgroundColor(Color.parseColor("#AFAFAF"));

                        binding.forceDownloadNow.setText("下载中");
                        binding.downloadNow.setText("下载中");

                        binding.forceDownloadNow.setEnabled(false);
                        binding.downloadNow.setEnabled(false);

                        binding.status.setText("下载中");

                        Toast.makeText(UpdateActivity.this, "开始下载安装包", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // The progress value is a fraction; for example 0.425 becomes 42 on the
                        // bar and "42%" in the label.
                        binding.progress.setProgress((int)(progress * 100));
                        binding.percent.setText((int)(progress * 100) + "%");
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public boolean onCompleted(File file) {
                        // 更新完成显示
                        binding.status.setText("待安装");
                        binding.percent.setText("100%");
                        binding.forceDownloadNow.setText("待安装");
                        binding.downloadNow.setText("待安装");
                        binding.forceDownloadNow.setBackgroundColor(Color.parseColor("#0071fe"));
                        binding.downloadNow.setBackgroundColor(Color.parseColor("#0071fe"));

                        binding.downloadNow.setEnabled(true);
                        binding.forceDownloadNow.setEnabled(true);

                        // Stored so later taps on either button reopen the installer with this
                        // file instead of downloading again.
                        apkFile = file;
                        isApkDownload = true;
                        isUpdating = false;

                        // 触发安装事件
                        _XUpdate.startInstallApk(UpdateActivity.this, apkFile);

                        return true;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure the flags and buttons go back to their starting state;
                        // isApkDownload stays false, so the next tap downloads again.
                        Toast.makeText(UpdateActivity.this, "更新安装时出现错误\n请前往官网下载安装包", Toast.LENGTH_SHORT).show();
                        // 下载失败后恢复按钮原样，可以重试
                        isUpdating = false;
                        binding.status.setText("等待下载");
                        binding.forceDownloadNow.setText("立即更新");
                        binding.downloadNow.setText("立即更新");
                        binding.forceDownloadNow.setBackgroundResource(R.drawable.drawable_button_selector);
                        binding.downloadNow.setBackgroundResource(R.drawable.drawable_button_selector);
                        binding.forceDownloadNow.setEnabled(true);
                        binding.downloadNow.setEnabled(true);
                    }
                });
    }

    private void onViewEvent() {
        // 绑定强制更新或非强制更新的多个按钮事件
        binding.forceDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isApkDownload) {
                    _XUpdate.startInstallApk(UpdateActivity.this, apkFile);
                } else {
                    onUpdate();
                }
            }
        });
        binding.downloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isApkDownload) {
                    _XUpdate.startInstallApk(UpdateActivity.this, apkFile);
                } else {
                    onUpdate();
                }
            }
        });
        // While downloading, closing needs confirmation from the dialog; dismissing the dialog
        // keeps the activity open.
        binding.nextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提醒如果正在更新则不得关闭activity
                if (isUpdating) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
                    builder.setTitle("正在更新中");
                    builder.setMessage("若退出会导致更新失败");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    finish();
                }
            }
        });
        // Confirming during a download finishes without storing the version, so it is recorded as
        // ignored only when no download is running.
        binding.ignoreVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提醒如果正在更新则不得忽略版本更新
                if (isUpdating) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
                    builder.setTitle("正在更新中");
                    builder.setMessage("若退出会导致更新失败");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    // 不是更新中再记录到SharedPreferences中
                    SharedPreferences.Editor editor = cainApplication.editor;
                    editor.putInt("IgnoreVersion", updateVersionCode);
                    // commit writes synchronously, so the ignored version code is saved before the
                    // activity finishes.
                    editor.commit();
                    finish();
                }
            }
        });
        // Behaves like the later button; it only finishes this activity.
        binding.exitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提醒如果正在更新则不得关闭activity
                if (isUpdating) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
                    builder.setTitle("正在更新中");
                    builder.setMessage("若退出会导致更新失败");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 强制更新不允许返回关闭，正在更新也不允许
        if (isForceUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
            builder.setTitle("当前更新为强制更新");
            builder.setMessage("点击确认退出应用");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (isUpdating) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);
            builder.setTitle("正在更新中");
            builder.setMessage("若退出会导致更新失败");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else { // 可以关闭返回，
            // Normal back handling happens only when the update is neither forced nor downloading.
            super.onBackPressed();
        }
    }
}
