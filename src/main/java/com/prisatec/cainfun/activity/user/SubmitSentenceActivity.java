/*
 * Runs a form for submitting a sentence with an optional author. The submit button follows whether
 * the sentence field has text. A tap requires a logged-in user whose id is not 10, fills an empty
 * author with the user's name, and posts the submitter id with the Base64-encoded sentence and
 * author. The server's message is always shown, and the screen closes only when the reply's code
 * is 200. A second button opens SentenceListActivity.
 */
package com.prisatec.cainfun.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivitySubmitSentenceBinding;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class SubmitSentenceActivity extends BaseActivity {
    private ActivitySubmitSentenceBinding binding;
    /**
     * Fetched once, but isLogin and cainFunUser are read again on every tap, so login changes
     * after opening still apply.
     */
    private CainApplication cainApplication = CainApplication.getInstance();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubmitSentenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onViewEvent();
    }

    private void onViewEvent() {
        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Enables submit only while the sentence field has text. Before the first edit, the
        // button's state comes from the layout.
        binding.sentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.submit.setEnabled(s.length() > 0);
            }
        });

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user whose id is 10 is refused with the same message as a logged-out user.
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(SubmitSentenceActivity.this, "请先完成登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sentence = binding.sentence.getText().toString();
                String author = binding.author.getText().toString();
                // An empty author field falls back to the logged-in user's name.
                if (author == null || author.isEmpty()) {
                    author = cainApplication.cainFunUser.getName();
                }
                // Also checks the sentence here, apart from the watcher that controls the button.
                if (sentence == null || sentence.isEmpty()) {
                    Toast.makeText(SubmitSentenceActivity.this, "请输入句子", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> map = new HashMap<>();
                // The submitter id is sent as a decimal string. The sentence and author go through
                // Base64Util.encode, while the id is sent as is.
                map.put("submitter_id", "" + cainApplication.cainFunUser.getId());
                map.put("sentence", Base64Util.encode(sentence));
                map.put("author", Base64Util.encode(author));
                RequestUtil.post(SubmitSentenceActivity.this, ServerInfo.SERVLET_SUBMIT_SENTENCE, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int resultCode, Exception e, JSONObject resultObject) {
                        // A result code of 0 or a missing body shows nothing and leaves the form
                        // as it is.
                        if (resultCode == RequestUtil.CALL_ERROR || resultObject==null) {
                            return;
                        }
                        Toast.makeText(SubmitSentenceActivity.this, resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Any other code leaves the screen open with the input intact. For
                        // example, a reply with code 400 shows its message but does not close the
                        // form.
                        if(resultObject.getIntValue("code")==200){
                            finish();
                        }
                    }
                });
            }
        });
        binding.allSentence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SubmitSentenceActivity.this, SentenceListActivity.class));
            }
        });

    }
}
