/*
 * Resets a forgotten password by email. The user asks for a verification code, and a server code
 * of 200 starts a 60-second cooldown on the code button; then email, new password and code are
 * posted together, and a 200 reply closes the screen. A Handler and a Runnable form a one-second
 * loop that lives only between onResume and onPause and drives the countdown. The email field's
 * watcher, the loop and the request callbacks all set the code button's enabled state.
 */
package com.prisatec.cainfun.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityRecoverBinding;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.util.network.RsaUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class RecoverActivity extends BaseActivity {
    private ActivityRecoverBinding binding;

    /**
     * Each flag blocks a repeat tap while its own request is pending.
     */
    private boolean isSendingEmail = false, isRecovering = false;
    /**
     * Seconds left on the code cooldown; reset to 60 when it runs out.
     */
    private int codeCooldown = 60;
    /**
     * Set by a 200 reply to the code request, and cleared by the handler when the count reaches 0.
     */
    private boolean isCooldown = false;
    // Ticks once per second; while a cooldown is active it counts down on the verify-code button
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The first tick after a success shows 59S; the 60th tick brings the count to 0, which
            // re-enables the button and resets its text, about 60 seconds later.
            if (isCooldown) {
                binding.getVerifyCode.setEnabled(false);
                codeCooldown--;
                binding.getVerifyCode.setText(codeCooldown + "S");

                if (codeCooldown <= 0) {
                    binding.getVerifyCode.setEnabled(true);
                    binding.getVerifyCode.setText("验证码");
                    codeCooldown = 60;
                    isCooldown = false;
                }
            }
            // Rescheduling here keeps the loop going every second, cooldown or not, until onPause
            // removes it.
            handler.postDelayed(runnable, 1000);
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run sends an empty message, so handleMessage does the work and posts the next
            // run.
            handler.sendMessage(handler.obtainMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecoverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        onViewEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the loop; since onPause stops it, the countdown pauses while the screen is hidden
        // and resumes where it left off.
        handler.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();

        handler.removeCallbacks(runnable);
    }

    private void onViewEvent() {
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecovering) return;

                // Fields are checked in the order email, new password, code, and the first empty
                // one stops the submit with a toast.
                String email = binding.email.getText().toString();
                String newPassword = binding.newPassword.getText().toString();
                String code = binding.verifyCode.getText().toString();

                if (email == null || email.isEmpty()) {
                    Toast.makeText(RecoverActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPassword == null || newPassword.isEmpty()) {
                    Toast.makeText(RecoverActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code == null || code.isEmpty()) {
                    Toast.makeText(RecoverActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("email", email);
                // The new password goes through RsaUtil.encrypt; the email and code are sent as
                // typed.
                map.put("password", RsaUtil.encrypt(newPassword));
                map.put("code", code);

                binding.loading.setVisibility(View.VISIBLE);
                isRecovering = true;

                RequestUtil.post(RecoverActivity.this, ServerInfo.SERVLET_USER_RECOVER, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject object) {
                        // Inside this callback, code is the request result, which hides the typed
                        // code string.
                        isRecovering = false;
                        binding.loading.setVisibility(View.GONE);

                        if (code != RequestUtil.CALL_ERROR) {
                            if (object != null) {
                                // The server's msg is shown for any non-error reply, but only a
                                // JSON code of 200 closes the screen.
                                Toast.makeText(RecoverActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();

                                if (object.containsKey("code") && object.getIntValue("code") == 200) {
                                    finish();
                                }
                            }
                        }
                    }
                });
            }
        });

        binding.email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button follows whether the email is empty, and stays off during a
                // cooldown.
                binding.getVerifyCode.setEnabled(s.length() > 0 && !isCooldown);
            }
        });
        binding.getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No cooldown check is needed here, because the button is disabled during the
                // cooldown.
                if (isSendingEmail) return;

                String email = binding.email.getText().toString();
                if (email == null || email.isEmpty()) {
                    Toast.makeText(RecoverActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("email", email);

                isSendingEmail = true;
                binding.loading.setVisibility(View.VISIBLE);

                RequestUtil.post(RecoverActivity.this, ServerInfo.SERVLET_REQUEST_RECOVER_CODE, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject object) {
                        isSendingEmail = false;
                        binding.loading.setVisibility(View.GONE);

                        if (code != RequestUtil.CALL_ERROR) {
                            if (object != null) {
                                Toast.makeText(RecoverActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();

                                if (object.containsKey("code") && object.getIntValue("code") == 200) {
                                    // Starts the countdown; the next handler tick disables the
                                    // button and shows the seconds left.
                                    isCooldown = true;
                                }
                            }
                        }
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
