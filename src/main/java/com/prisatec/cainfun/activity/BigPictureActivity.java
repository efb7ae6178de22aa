/*
 * Shows one image full screen and lets the user save it as a JPEG. onCreate reads the address from
 * the pic_url extra, loads it through Glide into the bitmap field, and wires the save and exit
 * buttons. Saving needs that bitmap, so a tap before the load ends only shows a wait message. The
 * save path first checks storage access by platform level: a runtime write permission up to
 * Android 10, and all-files access from Android 11. It then creates the file on the main thread
 * and compresses the bitmap on the application's executor.
 */
package com.prisatec.cainfun.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.databinding.ActivityBigPictureBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BigPictureActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private String picUrl;
    private ActivityBigPictureBinding binding;
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Set only when Glide delivers the image; it stays null until then, which the save button
     * checks.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBigPictureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after super.onCreate, so the black bar and light icons override the theme colours
        // the base class has just applied.
        getWindow().setStatusBarColor(Color.BLACK);
        setStatusBarTextColor(STATUS_COLOR_WHITE);
        picUrl = getIntent().getStringExtra("pic_url");

        // Without an address there is nothing to show, so the screen closes at once and no buttons
        // are wired.
        if (picUrl != null && !picUrl.isEmpty()) {
            // A SimpleTarget built without a size asks Glide for the original dimensions, so the
            // saved file keeps the source resolution. Caching the decoded resource on disk spares
            // a second decode when the screen is reopened.
            Glide.with(this)
                    .asBitmap()
                    .load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH) // 大图优先加载
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            binding.loading.setVisibility(View.GONE);
                            binding.bigPicture.setImageBitmap(resource);
                            bitmap = resource;
                        }
                    });

            onViewEvent();
        } else {
            finish();
        }
    }

    private void onViewEvent() {
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to Android 10 the write permission is requested at run time with request code
                // 1, which onPermissionsDenied checks. The tap then returns, and because
                // onPermissionsGranted does nothing, the user must tap save again after granting.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!EasyPermissions.hasPermissions(BigPictureActivity.this, permissions[0])) {
                        EasyPermissions.requestPermissions(BigPictureActivity.this, "需要本地写入权限", 1, permissions);
                        return;
                    }
                }

                // From Android 11 the only check is all-files access, which is granted in system
                // settings. The dialog opens that page with request code 2 and returns, so the
                // save happens on a later tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 检查是否已授予权限
                    if (!Environment.isExternalStorageManager()) {
                        // 引导用户手动授予权限
                        new AlertDialog.Builder(BigPictureActivity.this)
                                .setTitle("需要文件管理权限")
                                .setMessage("在 Android 11 及以上版本中无法再通过弹窗获取本地写入权限，点击确定后将跳转至设置界面手动设置")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 2);
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        return;
                    }
                }

                // The storage checks come first, so a user can grant access before the image has
                // loaded and still see this message.
                if (bitmap == null) {
                    Toast.makeText(BigPictureActivity.this, "请等待图片加载完成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Images are saved under a fixed folder at the root of external storage; mkdirs
                // also creates any missing parent folders.
                File snapshotDir = new File(Environment.getExternalStorageDirectory(), "/CainFun/保存图片");
                if (!snapshotDir.exists()) {
                    snapshotDir.mkdirs();
                }
                // The pattern yyyyMMdd_HHmmss gives the name one-second precision, so two saves
                // within the same second share one file and the later write replaces the earlier
                // one.
                final File snapshotFile = new File(snapshotDir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                if (!snapshotFile.exists()) {
                    try {
                        // The file is created on the main thread so that a failure can be reported
                        // and the save stopped before any background work starts.
                        snapshotFile.createNewFile();
                    } catch (Exception e) {
                        if (cainApplication.isDebug) e.printStackTrace();
                        Toast.makeText(BigPictureActivity.this, "保存图片失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // JPEG encoding runs on the application's executor to keep it off the main thread.
                // The bitmap field is already known to be non-null at this point.
                cainApplication.execute(new Runnable() {
                    @Override
                    public void run() {
                        try (FileOutputStream outputStream = new FileOutputStream(snapshotFile)) {
                            // Quality 100 asks the JPEG encoder for its highest quality setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            // Asks the media scanner to index the new file so that gallery apps
                            // can list it.
                            MediaScannerConnection.scanFile(BigPictureActivity.this, new String[]{snapshotFile.getAbsolutePath()}, null, null);
                            // Toasts must be shown from the main thread, hence the hop back from
                            // the worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BigPictureActivity.this, "图片已保存至 " + snapshotFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            if (cainApplication.isDebug) e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BigPictureActivity.this, "保存图片失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });
        // Exit simply closes the viewer; nothing is saved or cleaned up.
        binding.exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the write-permission request uses code 1, so other codes are ignored.
        if (requestCode == 1) {
            // If the user chose not to be asked again, the app settings page is the only remaining
            // route, so the dialog sends them there; otherwise a short toast reports the refusal.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("需要权限")
                        .setRationale("您已拒绝存储权限，并且选择了不再询问。请在应用设置中手动启用此权限。")
                        .build()
                        .show();
            } else {
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
