/*
 * Shows why startup failed, taking the message from the reason extra that LoadActivity puts on its
 * intent, together with the app version. It offers three buttons: close, open the download screen,
 * or open a publish page in a browser. The publish address comes from the config stored on the
 * application, if that fetch succeeded.
 */
package com.prisatec.cainfun.activity.load;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.video.download.VideoDownloadCompleteActivity;
import com.prisatec.cainfun.databinding.ActivityLoadErrorBinding;
import com.prisatec.cainfun.util.APKVersionCodeUtils;

public class LoadErrorActivity extends BaseActivity {
    private ActivityLoadErrorBinding binding ;
    private CainApplication cainApplication = CainApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        String reason = getIntent().getStringExtra("reason");
        // Without a reason extra, the reason text keeps its layout default.
        if(reason != null) {
            binding.reasonText.setText("原因：" + reason);
        }
        binding.versionText.setText("应用启动失败（Version " + APKVersionCodeUtils.getVerName(this) + "）");
        onViewEvent();
    }

    /**
     * Wires the three buttons; it is called from onContentChanged, after onCreate has inflated the
     * binding.
     */
    private void onViewEvent(){
        //关闭
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下载页面
        binding.downloadPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with VideoDownloadCompleteActivity.
                Intent intent = new Intent(LoadErrorActivity.this,VideoDownloadCompleteActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //浏览器打开发布页面
        binding.publishPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reqUrl = "https://www.appvendor.example";
                //获取发布地址
                if(cainApplication.attachJSON != null && cainApplication.attachJSON.getString("publish_page") != null){
                    reqUrl = cainApplication.attachJSON.getString("publish_page");
                }
                // An ACTION_VIEW intent with the URL lets the system choose a browser, and this
                // screen stays open behind it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(reqUrl);
                intent.setData(uri);
                startActivity(intent);
            }
        });

    }
}
