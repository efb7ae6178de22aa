/*
 * Drives ModifyInformationActivity for tester. The main test picks a picture through a gallery
 * result supplied via Robolectric shadows, crops it in CropAvatarActivity and uploads it. It waits
 * for the server log to show the avatar fetched from the CDN host. It then saves a new name and
 * password and proves them by logging in again. The other tests cover confirming with no edits and
 * an upload that ends after the screen is destroyed. Native graphics mode gives real Bitmap
 * encoding and decoding for the cropper. Log checks slice serverLog from a recorded length, so
 * only lines written during the current step can match.
 */
package com.prisatec.cainfun.activity.user;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.logIn;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.type;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.userPage;
import static com.prisatec.cainfun.activity.user.LoginActivityTest.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.canhub.cropper.CropImageView;
import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyInformationActivityTest {

    @Test
    public void avatarIsCroppedUploadedAndSavedWithNewNameAndPassword() throws Exception {
        // The controller is kept so the user page can be refreshed through pause and resume after
        // saving.
        ActivityController<MainActivity> controller = LoginActivityTest.mainController("tester", "test123456");
        View page = userPage(controller.get());
        page.findViewById(R.id.userLoginOrEdit).performClick();
        ModifyInformationActivity modify = AppHost.follow(controller.get(), ModifyInformationActivity.class);
        assertEquals("测试番友 tester@cainfun.example", text(modify, R.id.userAccount) + " " + text(modify, R.id.userEmail));

        // 相册选图：结果是一张图片的 content 地址
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        modify.findViewById(R.id.userAvatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A 120×80 PNG is registered as the content behind the picked URI, so the app's
        // ContentResolver reads real image bytes.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 60));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(AppHost.app().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        // Handing back the pick result makes the screen start CropAvatarActivity for a result.
        shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        ShadowActivity.IntentForResult cropIntent = shadowOf(modify).getNextStartedActivityForResult();
        // The cropper is built from that intent and loads the image asynchronously; its width of
        // 120 matches the bitmap.
        CropAvatarActivity crop = Robolectric.buildActivity(CropAvatarActivity.class, cropIntent.intent).setup().get();
        CropImageView cropView = crop.findViewById(R.id.cropImage);
        AppHost.waitFor("picture in the cropper", () -> cropView.getWholeImageRect() != null);
        assertEquals(120, cropView.getWholeImageRect().width());
        crop.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop result carries a file_path under crop_image/ whose name starts with the
        // account.
        assertTrue(shadowOf(crop).getResultIntent().getStringExtra("file_path").contains("/crop_image/tester_"));

        // 经真实 OSS SDK 上传到替身 bucket，再从 CDN 地址显示
        int logFrom = serverLog().length();
        // Passing the crop result back starts the upload, shown as "上传中..." until the loading view
        // hides.
        shadowOf(modify).receiveResult(cropIntent.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals("上传中...", text(modify, R.id.loadText));
        AppHost.waitFor("upload", () -> modify.findViewById(R.id.loading).getVisibility() == View.GONE);
        // (?s) lets .* cross line breaks. The expected line is an https GET of avatar/tester_,
        // then eight digits, an underscore, six digits and .jpg, answered 200.
        AppHost.waitFor("avatar from the CDN", () -> serverLog().substring(logFrom)
                .matches("(?s).*https GET static-cdn.example/avatar/tester_\\d{8}_\\d{6}\\.jpg -> 200.*"));

        // 名称过长由界面拦下
        type(modify, R.id.userAccount, "一个超过十五个字的很长很长的名字啊");
        modify.findViewById(R.id.confirm).performClick();
        waitForSnackbar(modify, "名称长度不能大于15");

        type(modify, R.id.userAccount, "新名字");
        type(modify, R.id.userPassword, "changed123");
        // Saving finishes the screen and updates the stored password to the new value.
        modify.findViewById(R.id.confirm).performClick();
        AppHost.waitFor("save", modify::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("changed123", AppHost.app().sharedPreferences.getString("password", ""));
        controller.pause().resume();
        assertEquals("新名字", text(page, R.id.userName));

        // 服务器上已保存：用新密码重新登录，名称与 CDN 头像随之返回
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "tester", "changed123");
        assertEquals("新名字", AppHost.app().cainFunUser.getName());
        assertTrue(AppHost.app().cainFunUser.getImg_url().startsWith("https://static-cdn.example/avatar/tester_"));
    }

    @Test
    public void confirmingWithoutEditsKeepsTheName() {
        LoginActivityTest.toMain("tester", "test123456");
        // Confirming with nothing edited still finishes the screen and leaves the name as it was.
        ModifyInformationActivity modify = Robolectric.buildActivity(ModifyInformationActivity.class).setup().get();
        modify.findViewById(R.id.confirm).performClick();
        AppHost.waitFor("save", modify::isFinishing);
        assertEquals("测试番友", AppHost.app().cainFunUser.getName());
    }

    @Test
    public void uploadEndingAfterTheScreenIsLeftIsDropped() throws Exception {
        LoginActivityTest.toMain("tester", "test123456");
        ActivityController<ModifyInformationActivity> controller = Robolectric.buildActivity(ModifyInformationActivity.class).setup();
        ModifyInformationActivity modify = controller.get();
        // Settling for 500 ms lets the screen finish its start-up requests before the upload
        // begins.
        MainActivityTest.settle(500);
        File picture = new File(modify.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int logFrom = serverLog().length();
        // The result is given directly with request code 101 and a file_path extra, the extra
        // CropAvatarActivity returns, so the crop screen is skipped.
        modify.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("file_path", picture.getPath()));
        // 上传凭证到达后确认离开，界面销毁后上传才完成
        for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The toolbar back button asks for confirmation while uploading; the positive button
        // confirms leaving.
        modify.findViewById(R.id.view_common_tool_bar_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks one at a time and stops as soon as the screen is finishing,
        // leaving later messages queued.
        while (!modify.isFinishing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The activity is fully destroyed before the upload is allowed to finish.
        controller.pause().stop().destroy();
        // The OSS put line proves the upload completed after destruction. The settle then gives
        // late callbacks time to run against the destroyed screen.
        AppHost.waitFor("upload", () -> serverLog().substring(logFrom).contains("oss put avatar/tester_"));
        MainActivityTest.settle(1000);
    }

    /**
     * Reads the server log from a path relative to the working directory. Any read failure gives
     * "", so a missing file counts as an empty log.
     */
    private static String serverLog() {
        try {
            return new String(Files.readAllBytes(Paths.get("target/stand-in/server.log")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
