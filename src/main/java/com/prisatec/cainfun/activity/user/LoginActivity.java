/*
 * Signs a user in with account and password and, on success, makes them the application's current
 * user. While the screen is resumed, a handler polls the two fields every 500 ms and enables the
 * login button only when both are filled; onPause and onDestroy stop the loop. A login posts the
 * account and the RSA-encrypted password and locks the inputs until the reply. On success it
 * stores the returned user, marks the session as logged in, saves the credentials to shared
 * preferences and broadcasts the avatar-update action locally before the screen closes.
 */
package com.prisatec.cainfun.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityLoginBinding;
import com.prisatec.cainfun.entity.CainFunUser;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.util.network.RsaUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private ActivityLoginBinding binding;
    private boolean isLoading = false;
    private LocalBroadcastManager localBroadcastManager;
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Each message recomputes the button state and schedules the runnable again, which sends the
     * next message, so the check repeats every 500 ms until the runnable's callbacks are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String accountText = binding.loginAccount.getText().toString();
            String passwordText = binding.loginPassword.getText().toString();
            if (!accountText.isEmpty() && !passwordText.isEmpty())
                binding.loginButton.setEnabled(true);
            else
                binding.loginButton.setEnabled(false);
            handler.postDelayed(runnable, 500);
        }
    };
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Handler.hasCallbacks exists only from Android 10 (Q). Below that the runnable is posted
        // unconditionally, and from Q on a second copy is not queued if one is already pending.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !handler.hasCallbacks(runnable)) handler.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same version split as in onResume: older systems always remove the runnable, while newer
        // ones remove it only when one is queued.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || handler.hasCallbacks(runnable)) handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        handler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Starts disabled; the polling loop turns it on once both fields have text.
        binding.loginButton.setEnabled(false);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        onViewEvent();
    }

    private void onViewEvent() {
        binding.recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RecoverActivity.class));
            }
        });
        binding.loginBack.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        binding.loginClearAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.loginAccount.setText("");
                binding.loginPassword.setText("");
            }
        });
        binding.loginToReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegActivity.class));
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading) return;
                String account = binding.loginAccount.getText().toString();
                String password = binding.loginPassword.getText().toString();
                if (account.isEmpty() || password.isEmpty())
                    return;
                // The exact pair "User" and "0" is ignored and sends no request.
                if(account.equals("User") && password.equals("0")) return;
                Map<String, String> map = new HashMap<String, String>();
                map.put("account", account);
                // Only the password is encrypted with RsaUtil; the account is sent as typed.
                map.put("password", RsaUtil.encrypt(password));
                binding.loginAccount.setEnabled(false);
                binding.loginPassword.setEnabled(false);
                binding.loginLoad.setVisibility(View.VISIBLE);
                isLoading = true;
                RequestUtil.post(LoginActivity.this, ServerInfo.SERVLET_LOGIN, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject jsonObject) {
                        // The inputs are unlocked before the result is checked, so they are usable
                        // again after any failure.
                        isLoading = false;
                        binding.loginAccount.setEnabled(true);
                        binding.loginPassword.setEnabled(true);
                        binding.loginLoad.setVisibility(View.GONE);
                        if (code == RequestUtil.CALL_ERROR) return;
                        // A reply without a "data" object is a refused login: its "msg" is shown
                        // and the screen stays open.
                        if (jsonObject.getJSONObject("data") == null) {
                            Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CainFunUser cainFunUser = jsonObject.getJSONObject("data").toJavaObject(CainFunUser.class);
                        // The typed password, not the encrypted one, is kept on the user object
                        // and saved with the account below.
                        cainFunUser.setPassword(password);
                        cainApplication.cainFunUser = cainFunUser;
                        cainApplication.isLogin = true;
                        SharedPreferences.Editor editor = cainApplication.sharedPreferences.edit();
                        editor.putBoolean("isLogin", true);
                        editor.putString("account", account);
                        editor.putString("password", password);
                        // commit writes synchronously, so the saved login is on disk before the
                        // broadcast and finish below.
                        editor.commit();
                        localBroadcastManager.sendBroadcast(new Intent("com.prisatec.cainfun.UPDATE_MAIN_ACTIVITY_USER_AVATAR"));
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }
}
