/*
 * Runs the registration screen. A one-second loop checks the four input fields and counts down the
 * verify-code cooldown: the runnable sends a message, and the handler posts the runnable again
 * after 1000 ms. The get-code button checks the account and email, requests a code, and starts a
 * 60-second cooldown when the result is non-zero. The register button checks all fields and posts
 * them with the password RSA-encrypted, then closes the screen when the result is non-zero. The
 * isGetVerifyCode and isReg flags are set before each request and cleared in its callback, so taps
 * made while a request is pending are ignored.
 */
package com.prisatec.cainfun.activity.user;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityRegBinding;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.util.network.RsaUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RegActivity extends BaseActivity {
    private ActivityRegBinding binding;
    /**
     * True only while a code request is in flight; it is set after validation passes and cleared
     * first thing in the callback.
     */
    private boolean isGetVerifyCode = false;
    /**
     * Seconds left before another code can be requested. It drops by one per tick while isCooldown
     * is true and returns to 60 when it reaches 0.
     */
    private int codeCooldown = 60;//验证码冷却
    /**
     * Set only by a non-zero reply to the code request. While it is true, every tick keeps the
     * get-code button disabled.
     */
    private boolean isCooldown = false;
    private boolean isReg = false;

    /**
     * Every message reposts the runnable one second later. With the sendMessage at the end of
     * run(), this keeps ticking until the runnable is removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handler.postDelayed(runnable, 1000);
        }
    };
    /**
     * One tick of the loop. It updates the register button and, during cooldown, the countdown
     * label.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            //输入框检测
            if (binding.regAccount.getText().toString().isEmpty() || binding.regMail.getText().toString().isEmpty()
                    || binding.regVerifyCode.getText().toString().isEmpty() || binding.regPassword.getText().toString().isEmpty()) {
                // The enabled state is recomputed on each tick rather than on each keystroke, so
                // it can lag typing by up to about a second.
                binding.regButton.setEnabled(false);
            } else {
                binding.regButton.setEnabled(true);
            }


            //判断验证码是否在冷却
            if (isCooldown) {
                binding.regGetVerifyCode.setEnabled(false);
                // Example: the first tick after a cooldown starts shows "59S". After 60 ticks the
                // count reaches 0, the button label is restored, and the count is reset for the
                // next request.
                codeCooldown--;
                binding.regGetVerifyCode.setText(codeCooldown + "S");
                if (codeCooldown <= 0) {
                    binding.regGetVerifyCode.setEnabled(true);
                    binding.regGetVerifyCode.setText("验证码");
                    isCooldown = false;
                    codeCooldown = 60;
                }
            }
            // Continues the loop. The handler turns this message into a delayed post of this
            // runnable.
            handler.sendMessage(handler.obtainMessage());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Does not post again if the runnable is already queued, so two loops are never started
        // this way. Handler.hasCallbacks exists only from API 29; on lower versions the loop is
        // started without that check, as onPause has removed the queued runnable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !handler.hasCallbacks(runnable)) {
            handler.post(runnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the screen is paused, so the cooldown countdown does not
        // advance in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || handler.hasCallbacks(runnable)) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any queued tick before the handler reference is dropped.
        handler.removeCallbacks(runnable);
        handler = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView in onCreate triggers onContentChanged, so binding is already assigned
        // when the listeners are attached here.
        onViewEvent();
    }

    private void onViewEvent() {

        //清空邮箱
        binding.regClearMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.regMail.setText("");
            }
        });

        //清空账号
        binding.regClearAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.regAccount.setText("");
            }
        });

        //返回
        binding.regBack.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        //注册
        binding.regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a registration request is pending.
                if (isReg) {
                    return;
                }
                String account = binding.regAccount.getText().toString();
                String mail = binding.regMail.getText().toString();
                String verifyCode = binding.regVerifyCode.getText().toString();
                String password = binding.regPassword.getText().toString();
                // The checks run in order and the first failure returns. The user sees one message
                // at a time, starting with the empty fields.
                if (account.isEmpty()) {
                    Snackbar.make(binding.regAccount, "请输入账号", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (mail.isEmpty()) {
                    Snackbar.make(binding.regMail, "请输入邮箱", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (verifyCode.isEmpty()) {
                    Snackbar.make(binding.regVerifyCode, "请输入验证码", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Snackbar.make(binding.regPassword, "请输入密码", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // Uses the same character-range test as the get-code button, applied here to both
                // the account and the password.
                if (isContainChinese(account)) {
                    Snackbar.make(binding.regAccount, "账号不能包含中文", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (isContainChinese(password)) {
                    Snackbar.make(binding.regAccount, "密码不能包含中文", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if(!isValidEmail(mail)){
                    Snackbar.make(binding.regMail, "邮箱格式错误", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // Example: a 16-character account or a 5-character password is refused before any
                // request is made.
                if(account.length()>15){
                    Snackbar.make(binding.regAccount, "账号长度不能大于15", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if(password.length()<6){
                    Snackbar.make(binding.regPassword, "密码长度不能小于6", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> maps = new HashMap<>();
                maps.put("account", account);
                // Only the password is encrypted, through RsaUtil. The account, email and code are
                // sent as typed.
                maps.put("password", RsaUtil.encrypt(password));
                maps.put("email", mail);
                maps.put("code", verifyCode);

                binding.regLoad.setVisibility(View.VISIBLE);
                // The spinner and isReg are set just before the post. The callback clears both
                // before it looks at the result.
                isReg = true;

                RequestUtil.post(RegActivity.this, ServerInfo.SERVLET_USER_REG, maps, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int resultCode, Exception e, JSONObject resultObject) {
                        binding.regLoad.setVisibility(View.GONE);
                        isReg = false;

                        // A result code of 0 keeps the screen open with no message. Any other code
                        // shows the server's "msg" and closes the screen.
                        if (resultCode == RequestUtil.CALL_ERROR) {
                            return;
                        }

                        Toast.makeText(RegActivity.this, resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();

                    }
                });
            }
        });

        //发送验证码
        binding.regGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second code request while one is in flight.
                if (isGetVerifyCode) {
                    return;
                }
                if (binding.regAccount.getText().toString().isEmpty()) {
                    Snackbar.make(binding.regAccount, "请输入账号", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (binding.regMail.getText().toString().isEmpty()) {
                    Snackbar.make(binding.regMail, "请输入邮箱", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The get-code button checks only the account and email, not the code or password
                // fields.
                if(isContainChinese(binding.regAccount.getText().toString())){
                    Snackbar.make(binding.regAccount, "账号不能包含中文", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if(!isValidEmail(binding.regMail.getText().toString())){
                    Snackbar.make(binding.regMail, "邮箱格式错误", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                isGetVerifyCode = true;
                Map<String, String> maps = new HashMap<>();
                maps.put("account", binding.regAccount.getText().toString());
                maps.put("email", binding.regMail.getText().toString());
                RequestUtil.post(RegActivity.this, ServerInfo.SERVLET_REQUEST_REG_CODE, maps, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int resultCode, Exception e, JSONObject resultObject) {
                        isGetVerifyCode = false;
                        // A result of 0 starts no cooldown, so the user can retry at once.
                        if (resultCode == RequestUtil.CALL_ERROR) {
                            return;
                        }

                        Snackbar.make(binding.regMail, resultObject.getString("msg"), Snackbar.LENGTH_SHORT).show();
                        // The next tick starts the 60-second countdown.
                        isCooldown = true;

                    }
                });

            }
        });

    }

    /**
     * Returns false for null or empty input. The pattern must match the whole string, but the
     * leading and trailing ".*" mean one character from the listed ranges anywhere is enough. For
     * example, "ab中c" returns true and "abc" returns false.
     */
    private boolean isContainChinese(String str) {
        if(str==null || str.isEmpty()){
            return false;
        }
        return str.matches(".*[\u4e00-\u9fa5\u9fa6-\u9fef\u3400-\u4dbf]+.*");
    }

    private boolean isValidEmail(String email) {
        if(email==null || email.isEmpty()){
            return false;
        }

        // 定义一个正则表达式
        // ^\w+([-.][A-Za-z0-9]+)*@ 第一部分为邮件用户名，只能包含字符、数字、下划线以及减号、点号，
        // 并且这些特殊字符不能作为开头或者结尾
        // \w+([-.][A-Za-z0-9]+)*\.\w+([-.][A-Za-z0-9]+)*$ 第二部分为邮件的服务器域名\机构域名\国家域名
        String regex = "^\\w+([-.][A-Za-z0-9]+)*@\\w+([-.][A-Za-z0-9]+)*\\.\\w+([-.][A-Za-z0-9]+)*$";

        return Pattern.matches(regex, email);
    }

}
