/*
 * Lets the signed-in user edit display name, password and avatar, then saves them to the server.
 * onContentChanged fills the form from the shared CainApplication user and the stored password,
 * then wires the click handlers. Tapping the avatar starts a chain of steps: the storage
 * permission, a gallery pick (request 100), CropAvatarActivity (request 101), then an OSS upload
 * whose returned URL replaces userAvatar. Confirm posts name, password and userAvatar, and only a
 * non-error reply writes them back to the shared user and preferences. The isUploadingPic and
 * isSaving flags keep an upload and a save from overlapping.
 */
package com.prisatec.cainfun.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityModifyInformationBinding;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.network.OssUtil;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.util.network.RsaUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ModifyInformationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private ActivityModifyInformationBinding binding;
    /**
     * Shared app-wide state: the logged-in user object, and the preferences and editor that hold
     * the saved password, are all read and written through this instance.
     */
    private CainApplication cainApplication = CainApplication.getInstance();

    /**
     * Avatar URL sent on save; it starts as the user's current URL and is replaced only by a
     * finished upload, so an upload that never completes leaves the old URL in place.
     */
    private String userAvatar;

    /**
     * Builds the time part of uploaded file names, so for account "abc" a name takes the form
     * abc_yyyyMMdd_HHmmss.jpg.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * True from the start of an upload until its callback runs on the UI thread; it blocks saving,
     * a second upload and a plain back exit.
     */
    private boolean isUploadingPic = false;

    /**
     * True while the save request is pending, so repeat taps on confirm are ignored.
     */
    private boolean isSaving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModifyInformationBinding.inflate(getLayoutInflater());
        // setContentView triggers onContentChanged, so binding must be assigned before this call.
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        binding.userAccount.setText(cainApplication.cainFunUser.getName());
        binding.userPassword.setText(cainApplication.sharedPreferences.getString("password", ""));
        binding.userEmail.setText(cainApplication.cainFunUser.getEmail());
        userAvatar = cainApplication.cainFunUser.getImg_url();

        // The literal text "null" stands for no avatar, and in that case the layout's own image
        // stays.
        if (!cainApplication.cainFunUser.getImg_url().equals("null")) {
            Glide.with(this)
                    .load(cainApplication.cainFunUser.getImg_url())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_user_icon_white)
                    .error(R.drawable.default_user_icon_white)
                    .into(binding.userAvatar);
        }

        onViewEvent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void onViewEvent() {
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving mid-upload would send the old URL, and a second save while one is pending
                // would post twice.
                if (isUploadingPic || isSaving) return;
                // A value of 0 in can_update_info blocks every edit before any field is checked.
                if (cainApplication.cainFunUser.getCan_update_info() == 0) {
                    Snackbar.make(binding.toolbar, "当前帐号已被禁止修改信息", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                String name = binding.userAccount.getText().toString();
                String password = binding.userPassword.getText().toString();
                if (name == null || name.isEmpty()) {
                    Snackbar.make(binding.userAccount, "请输入名称", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (password == null || password.isEmpty()) {
                    Snackbar.make(binding.userPassword, "请输入密码", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // Limits: a 16-character name is refused, and so is a 5-character password; empty
                // fields were already caught above.
                if (name.length() > 15) {
                    Snackbar.make(binding.toolbar, "名称长度不能大于15", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (password.length() < 6) {
                    Snackbar.make(binding.toolbar, "密码长度不能小于6", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("user_id", cainApplication.cainFunUser.getId() + "");
                // The name goes out Base64-encoded and the password goes through RsaUtil.encrypt;
                // the plain values stay local for the update after success.
                map.put("name", Base64Util.encode(name));
                map.put("password", RsaUtil.encrypt(password));
                map.put("avatar", userAvatar);

                binding.loadText.setText("保存中...");
                binding.loading.setVisibility(View.VISIBLE);
                isSaving = true;

                RequestUtil.post(ModifyInformationActivity.this, ServerInfo.SERVLET_REVISE_USER, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject object) {
                        // The flag and overlay are cleared before the error check, so a failed
                        // request leaves the form usable for another try.
                        isSaving = false;
                        binding.loading.setVisibility(View.GONE);

                        if (code == RequestUtil.CALL_ERROR) return;

                        // Only a non-error reply reaches here; the shared user and the stored
                        // password are updated to match what was sent, and commit writes the
                        // preference synchronously before the screen closes.
                        cainApplication.cainFunUser.setImg_url(userAvatar);
                        cainApplication.cainFunUser.setName(name);

                        SharedPreferences.Editor editor = cainApplication.editor;
                        editor.putString("password", password);
                        editor.commit();

                        Toast.makeText(ModifyInformationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                        finish();
                    }
                });
            }
        });

        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                // During an upload, leaving needs confirmation; the dialog's only button finishes,
                // and dismissing the dialog keeps the screen open.
                if (isUploadingPic) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ModifyInformationActivity.this);
                    builder.setTitle("正在上传图片");
                    builder.setMessage("若退出该界面将导致上传失败");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.create().show();
                } else {
                    finish();
                }
            }
        });

        binding.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] perms;
                // Android 13 (TIRAMISU) and later use the media-images permission; older versions
                // need external storage read access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                }

                if (!EasyPermissions.hasPermissions(ModifyInformationActivity.this, perms)) {
                    // Request code 1 matches the check in onPermissionsDenied; after a grant
                    // nothing opens on its own, because onPermissionsGranted is empty, so the user
                    // taps again.
                    EasyPermissions.requestPermissions(ModifyInformationActivity.this, "需要读取本地相册权限", 1, perms);
                } else {
                    if (isUploadingPic) return;

                    // ACTION_PICK on the external images collection, filtered to image MIME types;
                    // the result comes back as request 100.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The picked image URI and a generated file name go to the crop screen, whose
                // result comes back as request 101.
                Uri uri = Objects.requireNonNull(data).getData();

                Intent intent = new Intent(this, CropAvatarActivity.class);
                intent.putExtra("uri", uri);
                intent.putExtra("file_name", cainApplication.cainFunUser.getAccount() + "_" + simpleDateFormat.format(new Date()) + ".jpg");
                startActivityForResult(intent, 101);
            } else {
                Snackbar.make(binding.toolbar, "取消选择图片", Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // A second crop result that arrives while an upload runs is dropped without any
                // message.
                if (!isUploadingPic) {
                    binding.loadText.setText("上传中...");
                    binding.loading.setVisibility(View.VISIBLE);

                    // file_path is the cropped file from CropAvatarActivity; the upload name is
                    // built again from the current time.
                    String filePath = data.getStringExtra("file_path");
                    String fileName = cainApplication.cainFunUser.getAccount() + "_" + simpleDateFormat.format(new Date()) + ".jpg";

                    isUploadingPic = true;

                    OssUtil.uploadFile(this, filePath, "avatar", fileName, new OssUtil.onOssUploadCallback() {
                        @Override
                        public void onResult(int code, Exception e, String result) {
                            // Views are touched only on the UI thread, whatever thread OssUtil
                            // uses for the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The user may have left during the upload; a destroyed screen loads nothing
                                    if (isDestroyed()) return;
                                    binding.loading.setVisibility(View.GONE);
                                    isUploadingPic = false;

                                    // CALL_OK marks a successful upload; result then holds the image URL
                                    if (code == RequestUtil.CALL_OK) {
                                        // Only the local field changes here; the server learns the
                                        // new URL when confirm is tapped.
                                        userAvatar = result;

                                        Glide.with(ModifyInformationActivity.this)
                                                .load(result)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .priority(Priority.HIGH)
                                                .into(binding.userAvatar);
                                    } else {
                                        // On failure, the result text itself is shown as the
                                        // message.
                                        Snackbar.make(binding.toolbar, result, Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                Snackbar.make(binding.toolbar, "裁剪图片失败", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 1, the gallery permission request, is handled.
        if (requestCode == 1) {
            // When the user chose not to be asked again, only the system settings can grant the
            // permission, so a dialog that leads there is shown; otherwise a short toast appears.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("需要权限").setRationale("您已拒绝相册权限，并且选择了不再询问。请在应用设置中手动启用此权限。").build().show();
            } else {
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
