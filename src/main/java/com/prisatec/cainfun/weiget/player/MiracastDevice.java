package com.prisatec.cainfun.weiget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.AdapterViewMiracastDeviceLayoutBinding;
import com.prisatec.cainfun.databinding.ViewCainPlayerMiracastDeviceBinding;

import java.util.List;

/**
 * Panel for listing Wi-Fi P2P devices for casting. It reports close and connection events through
 * onCallback.
 */
public class MiracastDevice extends LinearLayout {

    private ViewCainPlayerMiracastDeviceBinding binding;
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so this view
     * must be created on a thread that has a looper.
     */
    private Handler handler = new Handler();
    private onCallback callback;
    private Context context;

    public onCallback getCallback() {
        return callback;
    }

    public void setCallback(onCallback callback) {
        this.callback = callback;
    }

    public MiracastDevice(Context context) {
        super(context);
        initView(context);
    }

    public MiracastDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiracastDevice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MiracastDevice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Lists WifiP2pDevice entries and reports the clicked adapter position to the listener. It
     * holds the list passed in rather than a copy.
     */
    private static class WiFiDirectListAdapter extends RecyclerView.Adapter<WiFiDirectListAdapter.ViewHolder> {

        private Context context;
        private List<WifiP2pDevice> devices;

        public onRecyclerListener getListener() {
            return listener;
        }

        public void setListener(onRecyclerListener listener) {
            this.listener = listener;
        }

        private onRecyclerListener listener;

        public WiFiDirectListAdapter(Context context, List<WifiP2pDevice> devices){
            this.context = context;
            this.devices = devices;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterViewMiracastDeviceLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            // Rows are never recycled, so every bind inflates a fresh row. This also keeps the
            // captured position from going stale.
            holder.setIsRecyclable(false);

            // Only CONNECTED rows are highlighted in blue. Every other status uses white text and
            // the plain background.
            if (devices.get(position).status == WifiP2pDevice.CONNECTED) {
                holder.binding.root.setBackgroundResource(R.drawable.adapter_view_miracast_device_layout_bg_select);
                holder.binding.deviceName.setTextColor(Color.parseColor("#0071fe"));
                holder.binding.deviceMac.setTextColor(Color.parseColor("#0071fe"));
            } else {
                holder.binding.root.setBackgroundResource(R.drawable.adapter_view_miracast_device_layout_bg);
                holder.binding.deviceName.setTextColor(Color.parseColor("#FFFFFF"));
                holder.binding.deviceMac.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.binding.deviceName.setText(devices.get(position).deviceName);
            holder.binding.deviceMac.setText("设备状态：" + getDeviceStatus(devices.get(position).status));
            holder.binding.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) return;
                    listener.onClick(position);
                }
            });
        }

        /**
         * Maps WifiP2pDevice status constants to display labels. Unlisted values fall to the
         * default label.
         */
        private String getDeviceStatus(int status) {
            switch (status) {
                case WifiP2pDevice.AVAILABLE:
                    return "可用";
                case WifiP2pDevice.CONNECTED:
                    return "已连接";
                case WifiP2pDevice.FAILED:
                    return "失败";
                case WifiP2pDevice.INVITED:
                    return "邀请中";
                case WifiP2pDevice.UNAVAILABLE:
                    return "不可用";
                default:
                    return "未知";

            }
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            AdapterViewMiracastDeviceLayoutBinding binding;

            public ViewHolder(AdapterViewMiracastDeviceLayoutBinding viewBinding) {
                super(viewBinding.getRoot());
                this.binding = viewBinding;
            }
        }
    }

    private WiFiDirectListAdapter wiFiDirectListAdapter;
    private void initView(Context context) {

        this.context = context;

        binding = ViewCainPlayerMiracastDeviceBinding.inflate(LayoutInflater.from(context), this, true);

        binding.miracastDeviceList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // wiFiDirectListAdapter is never assigned in this class, so the list gets a null adapter
        // here.
        binding.miracastDeviceList.setAdapter(wiFiDirectListAdapter);
        onViewEvent();
    }

    public void setMiracastBinder() {

    }

    public void startDiscover(){

    }

    private void onViewEvent() {

        binding.rescan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        binding.close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback == null) return;
                callback.onClose();
            }
        });
    }
    public interface onCallback {
        void onClose();

        void onMiracastDeviceConnected();

        void onMiracastDeviceDisconnected();

        void onToast(String str);
    }
}
