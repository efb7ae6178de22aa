/*
 * Shows the signed-in user's point balance and lets them pick one of five goods to buy with
 * points. getPoints runs on every resume and stores the balance in userPoints. The exchange button
 * checks that balance against a per-good price before posting to the server: goods 1 to 3 go to
 * the VIP endpoint and goods 4 and 5 to the points endpoint. After a reply the balance is
 * reloaded, and for VIP goods the user's VIP flag is updated from the reply. Users who are not
 * logged in, or whose id is 10, get no balance and cannot exchange.
 */
package com.prisatec.cainfun.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityExchangeBinding;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分兑换列表
 */
public class ExchangeActivity extends BaseActivity {
    private ActivityExchangeBinding binding;
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * userPoints stays 0 until the first balance reply arrives, and every price is above 0, so
     * each exchange is refused as short of points until then.
     */
    private int userPoints = 0, selectGood = 1; //用户积分、选中的物品
    /**
     * Set while an exchange request is in flight, so repeated taps send only one request; it is
     * cleared first thing in the reply callback.
     */
    private boolean isExchanging = false;   //兑换状态
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExchangeBinding.inflate(getLayoutInflater());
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
        // Reloading here also refreshes the balance when the user returns from the point log
        // screen.
        getPoints();
    }

    /**
     * Clears every good's background and then highlights only the chosen one. Values outside 1 to
     * 5 leave none highlighted but are still stored, and the exchange handler then rejects them.
     */
    private void onChangeGood(int select) {
        selectGood = select;
        binding.exchangeGood1.setBackgroundColor(Color.TRANSPARENT);
        binding.exchangeGood2.setBackgroundColor(Color.TRANSPARENT);
        binding.exchangeGood3.setBackgroundColor(Color.TRANSPARENT);
        binding.exchangeGood4.setBackgroundColor(Color.TRANSPARENT);
        binding.exchangeGood5.setBackgroundColor(Color.TRANSPARENT);
        if(select == 1) binding.exchangeGood1.setBackgroundResource(R.drawable.drawable_activity_exchange_vip_time_label_bg);
        else if(select == 2) binding.exchangeGood2.setBackgroundResource(R.drawable.drawable_activity_exchange_vip_time_label_bg);
        else if(select == 3) binding.exchangeGood3.setBackgroundResource(R.drawable.drawable_activity_exchange_vip_time_label_bg);
        else if(select == 4) binding.exchangeGood4.setBackgroundResource(R.drawable.drawable_activity_exchange_vip_time_label_bg);
        else if(select == 5) binding.exchangeGood5.setBackgroundResource(R.drawable.drawable_activity_exchange_vip_time_label_bg);
    }

    /**
     * 获取用户积分
     */
    private void getPoints() {
        // Guests and the id 10 account return without a request, which leaves the shown balance
        // and userPoints unchanged.
        if(!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) return;
        String url = ServerInfo.SERVLET_GET_USER_POINTS + "?id=" + cainApplication.cainFunUser.getId();
        RequestUtil.get(this, url, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject jsonObject) {
                if(code == RequestUtil.CALL_ERROR || jsonObject == null) return;
                // Expects a reply shaped like {"data":{"points":N}}.
                userPoints = jsonObject.getJSONObject("data").getIntValue("points");
                binding.userPoints.setText(userPoints + "");
            }
        });
    }

    private void onViewEvent() {
        binding.logs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(ExchangeActivity.this, "请先完成登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ExchangeActivity.this, PointLogsActivity.class);
                startActivity(intent);
            }
        });
        binding.exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10 || isExchanging || selectGood <= 0 || selectGood > 5)
                    return;
                // Local price check against the last loaded balance. With userPoints 100, goods 1,
                // 4 and 5 pass (prices 70, 15 and 100), while goods 2 and 3 show the shortage
                // snackbar; only passing selections reach the request below.
                if ((selectGood == 1 && userPoints < 70) ||
                        (selectGood == 2 && userPoints < 450) ||
                        (selectGood == 3 && userPoints < 2000) ||
                        (selectGood == 4 && userPoints < 15) ||
                        (selectGood == 5 && userPoints < 100)
                ) {
                    Snackbar.make(binding.toolbar, "积分不足", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                String url = selectGood <= 3 ? ServerInfo.SERVLET_EXCHANGE_VIP : ServerInfo.SERVLET_EXCHANGE_POINTS;
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", cainApplication.cainFunUser.getId() + "");
                map.put("goods", selectGood  + "");
                isExchanging = true;
                RequestUtil.post(ExchangeActivity.this, url, map, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject jsonObject) {
                        isExchanging = false;
                        // On a network error or an empty body nothing is shown, and because the
                        // flag was already reset, the user can tap again to retry.
                        if(code == RequestUtil.CALL_ERROR || jsonObject == null) return;
                        Toast.makeText(ExchangeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // The balance reload is posted with a 200 ms delay on the activity's own
                        // handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPoints();
                            }
                        }, 200);
                        // selectGood is read when the reply arrives, not when the request was
                        // sent; for VIP goods, the reply's integer "data" becomes the user's
                        // is_vip value.
                        if(selectGood <= 3){
                            cainApplication.cainFunUser.setIs_vip(jsonObject.getIntValue("data"));
                        }
                    }
                });
            }
        });
        // Each of the five goods views maps to a fixed index from 1 to 5, matching the price table
        // and the endpoint split in the exchange handler.
        binding.exchangeGood1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeGood(1);
            }
        });
        binding.exchangeGood2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeGood(2);
            }
        });
        binding.exchangeGood3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeGood(3);
            }
        });
        binding.exchangeGood4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeGood(4);
            }
        });
        binding.exchangeGood5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeGood(5);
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
