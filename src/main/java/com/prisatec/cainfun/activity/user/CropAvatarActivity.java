/*
 * Lets the user crop a picture given by URI to a fixed square, then writes the crop as a JPEG
 * under the app's private files directory and returns its path to the caller. The caller must
 * supply the "uri" and "file_name" extras; without either, the activity finishes at once with
 * RESULT_CANCELED. On confirm the cropped bitmap is saved, and the activity finishes with
 * RESULT_OK and a "file_path" extra, or with RESULT_CANCELED if saving failed.
 */
package com.prisatec.cainfun.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityCropAvatarBinding;
import com.prisatec.cainfun.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 对头像进行裁剪的Activity
 */
public class CropAvatarActivity extends BaseActivity {
    private ActivityCropAvatarBinding binding;
    private Uri picUri;
    private String fileName;    //生成文件名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, because setContentView triggers
        // onContentChanged, which reads the extras and wires the views through this binding.
        binding = ActivityCropAvatarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        picUri = getIntent().getParcelableExtra("uri");
        fileName = getIntent().getStringExtra("file_name");
        if(picUri == null || fileName == null){
            Log.e("非法请求");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        binding.cropImage.setAspectRatio(1, 1); //设置正方形
        binding.cropImage.setFixedAspectRatio(true);
        binding.cropImage.setImageUriAsync(picUri);  //加载原图
        onViewEvent();
    }

    private void onViewEvent() {
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = binding.cropImage.getCroppedImage();    //获取裁剪区域内的图片
                String filePath = saveImageToLocal(fileName, bitmap); //保存至本地
                if(filePath == null){   //保存图片失败
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("file_path", filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 保存到本地
     *
     * @param fileName 本地文件名
     * @param bitmap   图片
     * @return 文件存储路径
     */
    private String saveImageToLocal(String fileName, Bitmap bitmap) {
        // Files land in <filesDir>/crop_image/<fileName>, and the stream below truncates and
        // overwrites any existing file of that name.
        File dir = new File(getFilesDir(), "/crop_image");
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the JPEG maximum; any exception in this block makes the method return
            // null, which the confirm handler turns into RESULT_CANCELED.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
