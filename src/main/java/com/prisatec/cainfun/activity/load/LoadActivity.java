/*
 * Runs the startup screen. It fetches the app config and the server list in parallel, and a
 * polling handler opens MainActivity only once three volatile flags are all true; on timeout or
 * failure it opens LoadErrorActivity instead. The config fetch sets isLoadAttachConfig and passes
 * the player licence to loadPlayer, whose listener sets isPlayerLoad. The server-list fetch picks
 * an API server, then chains getToken, autoLogin and getIpAddress, and the last of these sets
 * isMainDispose whether its lookup succeeds or not. If a step in either chain stops early, its
 * flag stays false and the poll ends in the timeout.
 */
package com.prisatec.cainfun.activity.load;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.MainActivity;
import com.prisatec.cainfun.databinding.ActivityLoadBinding;
import com.prisatec.cainfun.entity.CainFunUser;
import com.prisatec.cainfun.entity.UserIpAddress;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.util.network.RsaUtil;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadActivity extends BaseActivity {
    private CainApplication cainApplication ;
    private ActivityLoadBinding binding;

    /**
     * 是否从服务器获取了配置文件（程序启动依赖于该配置文件）
     */
    private volatile boolean isLoadAttachConfig ;
    /**
     * 是否加载主页面时执行的异步方法完成
     */
    private volatile boolean isMainDispose;
    /**
     * 是否加载解析器配置完毕
     */
    private volatile boolean isPlayerLoad;

    /**
     * 服务器IP获取重连次数
     */
    private int serverIpRetryCount = 0;
    /**
     * 服务器IP获取最大重连次数
     */
    private final int serverIpRetryMaxCount = 5;

    /**
     * 加载等待秒数
     */
    private int loadWaitSecond;

    /**
     * Polls on the thread that constructs the activity; each message checks the three flags and
     * then either finishes loading, fails on timeout, or schedules runnable again 500 ms later.
     */
    private Handler handler;
    /**
     * Only posts an empty message, so every check runs inside handleMessage; the same object is
     * the token removed in onPause and on success.
     */
    private Runnable runnable;

    public LoadActivity() {
        this.cainApplication =  CainApplication.getInstance();
        this.isLoadAttachConfig = false;
        this.loadWaitSecond = 0;
        this.isMainDispose = false;
        this.isPlayerLoad = false;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // All three flags are written from asynchronous callbacks, and volatile makes
                // their latest values visible to this check.
                if(isLoadAttachConfig&&isMainDispose&&isPlayerLoad){
                    Log.d("加载完成");
                    //进入主页面
                    //取消定时器任务
                    handler.removeCallbacks(runnable);
                    // Marks the app as online before the main page starts; the pending check was
                    // removed just above, so no further tick fires after MainActivity is started.
                    cainApplication.isOffline = false;
                    startActivity(new Intent(LoadActivity.this, MainActivity.class));
                    finish();
                } else {
                    // loadWaitSecond counts ticks, not seconds: each unfinished check adds one,
                    // and ticks are 500 ms apart.
                    loadWaitSecond++;
                    //加载的时间超过 120 秒，启动失败
                    if(loadWaitSecond >= 120 * 2 + 10){
                        // The limit is 120 * 2 + 10 = 250 ticks, and at 500 ms each that is about
                        // 125 seconds of waiting before the error page is shown with the timeout
                        // reason.
                        Log.e("加载超时");
                        Intent intent = new Intent(LoadActivity.this,LoadErrorActivity.class);
                        intent.putExtra("reason","连接服务器超时");
                        startActivity(intent);
                        finish();
                    } else {
                        // Not finished and not timed out, so the next check is queued half a
                        // second later.
                        handler.postDelayed(runnable,500);
                    }
                }
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                //发送消息，通知更新
                handler.sendMessage(handler.obtainMessage());
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while hidden; loadWaitSecond is not reset, so time spent paused does not
        // count and the timeout continues from the earlier count after onResume.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts or restarts the polling loop, with the first check queued at once.
        handler.post(runnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView in onCreate; the screen size is measured here and stored on
        // the application object.
        WindowManager windowManager = cainApplication.getSystemService(WindowManager.class);
        if(windowManager == null) {
            cainApplication.screenWidth = 0;
        }
        Point point = new Point();
        // getRealSize reports the full display size, including the area taken by system bars.
        windowManager.getDefaultDisplay().getRealSize(point);
        cainApplication.screenWidth = point.x;
        cainApplication.screenHeight = point.y;
        Log.d("屏幕宽度：" + cainApplication.screenWidth);
        Log.d("屏幕高度：" + cainApplication.screenHeight);

        //获取数据库文件
        File databasePath = getDatabasePath("cainfun.db");
        // Only logs the path when the database file already exists; nothing is created here.
        if(databasePath.exists()) {
            Log.d("获取数据库文件成功 " + databasePath.getAbsolutePath());
        }

        // Both requests start together; the config chain and the server chain run independently
        // and meet only in the handler's flag check.
        this.loadAttachConfig();
        this.loadServerInfo();
    }

    /**
     * 获取Token
     */
    private void getToken(){
        // A fresh random UUID is sent twice: in plain form as os, and appended to the APK
        // signature and RSA-encrypted as es.
        String osUUID = UUID.randomUUID().toString();
        RequestUtil.get(this, ServerInfo.SERVLET_BOOT_UP
                        + "?os=" + osUUID
                        + "&es=" + RsaUtil.encrypt(osUUID + cainApplication.apkSign), true,
                new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject jsonObject) {
                // On CALL_ERROR or a null body the chain stops here, so isMainDispose is never set
                // and loading ends in the timeout.
                if(code == RequestUtil.CALL_ERROR) {
                    Log.e("获取Token失败");
                    return;
                }
                if(jsonObject == null ){
                    return;
                }
                // The token and client IP are kept in static RequestUtil fields, and autoLogin
                // runs only after they are stored.
                RequestUtil.token = jsonObject.getJSONObject("data").getString("token");
                RequestUtil.clientIp = jsonObject.getString("client_ip");
                Log.d("获取Token成功");

                autoLogin();
            }
        });
    }

    /**
     * 自动登录，并获取IP地址信息
     */
    private void autoLogin(){
        // Logs in only when preferences say the user was logged in; every branch ends by calling
        // getIpAddress, so the chain goes on either way.
        if(cainApplication.sharedPreferences.getBoolean("isLogin",false)){
            String account = cainApplication.sharedPreferences.getString("account","");
            String password = cainApplication.sharedPreferences.getString("password","");
            if(!account.isEmpty() && !password.isEmpty()){
                Map<String,String> data = new HashMap<>();
                data.put("account",account);
                // Only the password is RSA-encrypted; the account is sent as stored.
                data.put("password", RsaUtil.encrypt(password));
                RequestUtil.post(this, ServerInfo.SERVLET_LOGIN, data, true, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject jsonObject) {
                        SharedPreferences.Editor editor = cainApplication.editor;
                        // An OK reply with no data object, or a failed reply that still has a
                        // body, wipes the stored credentials; a failure with a null body keeps
                        // them for the next launch.
                        if(code == RequestUtil.CALL_OK){
                            if(jsonObject.getJSONObject("data") == null) {
                                editor.putBoolean("isLogin",false);
                                editor.putString("account","");
                                editor.putString("password","");
                            } else {
                                cainApplication.cainFunUser = jsonObject.getJSONObject("data").toJavaObject(CainFunUser.class);
                                cainApplication.isLogin = true;
                                Log.d("自动登录成功");
                            }
                        } else if(jsonObject != null) {
                            editor.putBoolean("isLogin",false);
                            editor.putString("account","");
                            editor.putString("password","");
                        }
                        // commit writes synchronously and runs even when nothing was changed.
                        editor.commit();
                        //获取IP地址
                        getIpAddress();
                    }
                });
            } else {
                // A login flag with a blank account or password is treated as logged out, and the
                // stored values are reset.
                SharedPreferences.Editor editor = cainApplication.editor;
                editor.putBoolean("isLogin",false);
                editor.putString("account","");
                editor.putString("password","");
                editor.commit();

                //获取IP地址
                getIpAddress();
            }
        } else {
            //获取IP地址
            getIpAddress();
        }
    }

    /**
     * 获取IP地址
     */
    private void getIpAddress(){
        // Uses a plain OkHttp client instead of RequestUtil, so no token or API server is
        // involved, and the callbacks arrive on an OkHttp worker thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        //自定义请求对象
        Request request = new Request.Builder()
                .url("http://qifu-api.baidubce.com/ip/local/geo/v1/district")
                .build();
        //创建一个call对象,参数就是Request请求对象
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed lookup still marks this step as done, so startup does not depend on the
                // IP address.
                isMainDispose = true;
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any exception from parsing, a missing data object or the upload below is
                    // caught and only logged.
                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    UserIpAddress userIpAddress = jsonObject.getJSONObject("data").toJavaObject(UserIpAddress.class);
                    cainApplication.userIpAddress = userIpAddress;
                    // 后端更新本地IP（在登录的情况下）
                    if(cainApplication.isLogin){
                        Map<String,String> data = new HashMap<>();
                        data.put("user_id",cainApplication.cainFunUser.getId() + "");
                        data.put("continent", Base64Util.encode(userIpAddress.getContinent()));
                        data.put("country", Base64Util.encode(userIpAddress.getCountry()));
                        data.put("zipcode", Base64Util.encode(userIpAddress.getZipcode()));
                        data.put("owner", Base64Util.encode(userIpAddress.getOwner()));
                        data.put("isp", Base64Util.encode(userIpAddress.getIsp()));
                        data.put("adcode", Base64Util.encode(userIpAddress.getAdcode()));
                        data.put("prov", Base64Util.encode(userIpAddress.getProv()));
                        data.put("city", Base64Util.encode(userIpAddress.getCity()));
                        data.put("district", Base64Util.encode(userIpAddress.getDistrict()));
                        RequestUtil.post(LoadActivity.this,ServerInfo.SERVLET_UPDATE_IP_ADDRESS,data,true,null);
                    }
                } catch (Exception e){
                    Log.e("获取IP发生错误：" + e.getMessage());
                } finally {
                    //关闭response
                    if(response != null){
                        // The response body must be closed to release the connection, whatever
                        // happened above.
                        response.close();
                    }
                }
                // Set after the finally block, so the flag is raised after success and after a
                // caught error alike.
                isMainDispose = true;
            }
        });
    }

    /**
     * 获取服务器列表，并随机使用一个服务器
     */
    private void loadServerInfo(){
        // 达到重试次数，将直接启动失败（该可能是网络设置的问题）
        if(serverIpRetryCount >= serverIpRetryMaxCount) {
            // serverIpRetryCount goes up by one for each failed fetch, so with a maximum of 5 the
            // list is requested at most five times (counts 0 to 4) before this error page appears.
            Log.e("启动失败：超出重试次数");
            Intent intent = new Intent(LoadActivity.this,LoadErrorActivity.class);
            intent.putExtra("reason","超出重试次数，请检查网络设置");
            startActivity(intent);
            finish();
            return;
        }
        // Fetched from a fixed address, because API_SERVER_URL has not yet been chosen from this
        // list at this point.
        RequestUtil.get(this, "https://static.appvendor.example/server_list.json", false, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject jsonObject) {
                if(code == RequestUtil.CALL_OK){
                    // When the list marks maintenance, a dialog showing fixed_content is opened
                    // along with the error page, and the chain ends without a token.
                    if(jsonObject.getBoolean("is_server_fixed")){
                        // 处于服务器维护状态下的处理方式 退出应用程序
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoadActivity.this);
                        builder.setTitle("服务器维护中");
                        builder.setMessage(jsonObject.getString("fixed_content"));
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定",(dialog, which) -> {
                            LoadActivity.this.finish();
                        });
                        builder.create().show();
                        Log.e("启动失败：服务器维护中");
                        Intent errorIntent = new Intent(LoadActivity.this,LoadErrorActivity.class);
                        errorIntent.putExtra("reason","服务器维护中");
                        startActivity(errorIntent);
                        finish();
                        return;
                    }
                    JSONArray serverList = jsonObject.getJSONArray("server");
                    // A missing or empty server array is handled the same way, and this check must
                    // come before random.nextInt, which rejects a bound of zero.
                    if(serverList == null || serverList.size() == 0){
                        // 暂无可用服务器时的处理方式 退出应用程序
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoadActivity.this);
                        builder.setTitle("暂无可用服务器");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定",(dialog, which) -> {
                            LoadActivity.this.finish();
                        });
                        builder.create().show();
                        Log.e("启动失败：暂无可用服务器");
                        Intent errorIntent = new Intent(LoadActivity.this,LoadErrorActivity.class);
                        errorIntent.putExtra("reason","暂无可用服务器");
                        startActivity(errorIntent);
                        finish();
                        return;
                    }
                    List<String> serverIp = serverList.toJavaList(String.class);
                    //随机使用一个服务器
                    Random random = new Random();
                    // nextInt(size) gives an index from 0 to size - 1, so with three entries each
                    // server has a one-in-three chance.
                    ServerInfo.API_SERVER_URL = serverIp.get(random.nextInt(serverIp.size()));
                    //设置全部的API URL
                    ServerInfo.reloadApi();
                    //存储最后的服务器IP地址
                    SharedPreferences.Editor editor = cainApplication.editor;
                    // The chosen server is saved under LAST_API_IP in preferences.
                    editor.putString("LAST_API_IP",ServerInfo.API_SERVER_URL);
                    editor.commit();
                    //获取 Token
                    getToken();
                } else {
                    //重连次数+1
                    serverIpRetryCount++;
                    //服务器IP拉取失败 重试
                    loadServerInfo();
                }
            }
        });
    }

    /**
     * 加载应用程序配置信息
     */
    private void loadAttachConfig(){
        RequestUtil.get(this, "https://static.appvendor.example/attach_config.json", false, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject jsonObject) {
                // Only a CALL_OK reply is handled; a failure is neither retried nor reported, so
                // isLoadAttachConfig stays false and the poll ends in the timeout.
                if(code == RequestUtil.CALL_OK){
                    // The whole config object is kept on the application, where LoadErrorActivity
                    // later reads publish_page.
                    cainApplication.attachJSON = jsonObject;
                    isLoadAttachConfig = true;

                    //加载播放器解析配置和密钥
                    String playLicenseUrl = jsonObject.getJSONObject("tx_config").getString("url");
                    String playLicenseKey = jsonObject.getJSONObject("tx_config").getString("key");
                    // The licence URL and key come from the tx_config object.
                    loadPlayer(playLicenseUrl,playLicenseKey);
                }
            }
        });
    }

    /**
     * 加载播放器解析器，加载前需要等待应用程序资源加载后调用此方法
     */
    private void loadPlayer(String playLicenseUrl,String playLicenseKey){
        // If either value is missing, isPlayerLoad is never set and startup ends in the timeout.
        if (playLicenseUrl == null || playLicenseKey == null) {
            Log.e("get player url and key error");
            return;
        }
        TXLiveBase.getInstance().setLicence(this, playLicenseUrl, playLicenseKey);
        // The listener is set after setLicence, and onLicenceLoaded marks the player ready
        // whatever result code it reports; the code is only logged.
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                super.onLicenceLoaded(result, reason);
                Log.d("onLicenceLoaded " + result + " " + reason);
                isPlayerLoad = true;
                Log.d("load player success");
            }
        });
    }


}
