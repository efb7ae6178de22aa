/*
 * Collects feedback text and an optional contact mail and posts both to the report endpoint for
 * the current user. The confirm button is enabled only while the text is non-empty. On tap, a
 * non-empty mail must pass isValidEmail; then both fields are Base64 encoded and sent while a
 * loading indicator is shown. A successful reply closes the screen, while a failed one only hides
 * the indicator so the user can send again.
 */
package com.prisatec.cainfun.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityFeedBackBinding;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 用户反馈意见
 */
public class FeedbackActivity extends BaseActivity {
    private ActivityFeedBackBinding binding;
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Guards against duplicate posts while a request is in flight.
     */
    private boolean isSending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedBackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onViewEvent();
    }

    private boolean isValidEmail(String mail) {
        if (mail == null || mail.isEmpty()) return false;
        String mailRegex = "^\\w+([-.][A-Za-z0-9]+)*@\\w+([-.][A-Za-z0-9]+)*\\.\\w+([-.][A-Za-z0-9]+)*$";
        return Pattern.matches(mailRegex, mail);
    }

    private void onViewEvent() {
        binding.feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps confirm disabled for empty content, so the click handler does not recheck
                // the content length.
                if (s.length() > 0) binding.confirm.setEnabled(true);
                else binding.confirm.setEnabled(false);
            }
        });
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSending) return;
                String content = binding.feedbackContent.getText().toString();
                String mail = binding.feedbackMail.getText().toString();
                // An empty mail is allowed and skips validation; only a filled-in but malformed
                // mail is rejected.
                if (!mail.isEmpty() && !isValidEmail(mail)) {
                    Snackbar.make(binding.feedbackMail, "邮箱格式错误", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", cainApplication.cainFunUser.getId() + "");
                // An empty mail is sent as a fixed placeholder text instead of an empty string.
                map.put("mail", Base64Util.encode(mail.isEmpty() ? "无" : mail));
                map.put("content", Base64Util.encode(content));
                isSending = true;
                binding.loading.setVisibility(View.VISIBLE);
                RequestUtil.post(FeedbackActivity.this, ServerInfo.SERVLET_REPORT, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject jsonObject) {
                        isSending = false;
                        binding.loading.setVisibility(View.GONE);
                        // Any code other than CALL_ERROR is treated as success, and the reply body
                        // is not read.
                        if (code == RequestUtil.CALL_ERROR) return;
                        Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }
}
