/*
 * Lists nearby Wi-Fi Direct peers and connects to the one the user taps, reporting results through
 * onCallback. startDiscover lazily obtains the WifiP2pManager and its channel, checks the
 * nearby-device permission, registers p2pReceiver once and starts peer discovery. Found peers
 * arrive later by broadcast and replace the contents of devices, which is the same list instance
 * the adapter reads. A row tap calls connect, and a successful connect sets isConnected so that a
 * later disconnect broadcast is reported once. onDetachedFromWindow unregisters the receiver.
 */
package com.prisatec.cainfun.weiget.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MiracastDevice extends LinearLayout {

    private ViewCainPlayerMiracastDeviceBinding binding;
    private Handler handler = new Handler();
    private onCallback callback;
    /**
     * Context from the constructor, used for the system service, the permission check and receiver
     * registration; the permission prompt is shown only when it is an Activity.
     */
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
     * Renders each WifiP2pDevice as a row with its name and status and forwards row taps by
     * position to the listener. It reads the list it was constructed with, so the outer view
     * updates rows by editing that list and calling notifyDataSetChanged.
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

            // Marks the holder as not recyclable, so RecyclerView doesn't return it to the pool
            // for reuse at another position.
            holder.setIsRecyclable(false);

            // Connected devices get the selected background and accent-colored text; every other
            // status gets the normal background and white text.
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
                    // Passes the position captured at bind time; every change to devices is
                    // followed by notifyDataSetChanged, which rebinds all rows, so it matches the
                    // current list.
                    listener.onClick(position);
                }
            });
        }

        /**
         * Maps the five WifiP2pDevice status constants to display labels; any other value gets a
         * fallback label.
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
    /**
     * 搜索到的设备
     */
    private List<WifiP2pDevice> devices = new ArrayList<>();
    private WifiP2pManager wifiP2pManager;
    private WifiP2pManager.Channel channel;
    private boolean isReceiverRegistered = false;
    private boolean isConnected = false;

    /**
     * 系统广播：设备列表变化、连接状态变化
     */
    private BroadcastReceiver p2pReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(intent.getAction())) {
                WifiP2pDeviceList deviceList = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
                // The list is cleared even when the extra is missing, so a broadcast without a
                // device list shows the empty state.
                devices.clear();
                if (deviceList != null) {
                    devices.addAll(deviceList.getDeviceList());
                }
                wiFiDirectListAdapter.notifyDataSetChanged();
                // The first peer broadcast ends the searching indicator; the no-device message
                // shows only for an empty result.
                binding.searching.setVisibility(GONE);
                binding.noAvailableDevice.setVisibility(devices.isEmpty() ? VISIBLE : GONE);
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                // Reports only after a connect from this view has succeeded; resetting isConnected
                // limits each such connection to one disconnect callback, and disconnect
                // broadcasts that come before any connect are ignored.
                if (isConnected && networkInfo != null && !networkInfo.isConnected()) {
                    isConnected = false;
                    if (callback != null) callback.onMiracastDeviceDisconnected();
                }
            }
        }
    };

    private void initView(Context context) {

        this.context = context;

        binding = ViewCainPlayerMiracastDeviceBinding.inflate(LayoutInflater.from(context), this, true);

        binding.miracastDeviceList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter gets devices itself, not a copy, so the receiver and startDiscover refresh
        // rows by editing this list.
        wiFiDirectListAdapter = new WiFiDirectListAdapter(context, devices);
        binding.miracastDeviceList.setAdapter(wiFiDirectListAdapter);
        // Event wiring sets the adapter's listener, so it must come after the adapter is created.
        onViewEvent();
    }

    public void setMiracastBinder() {

    }

    /**
     * 开始搜索附近的 Wi-Fi P2P 设备，结果由系统广播送回
     */
    public void startDiscover(){
        // The manager and channel are created on the first call only; if the service is missing
        // the fields stay null, and a later call tries again.
        if (wifiP2pManager == null) {
            wifiP2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
            if (wifiP2pManager == null) {
                if (callback != null) callback.onToast("当前设备不支持投屏");
                return;
            }
            // The channel uses the main looper, so the ActionListener callbacks below run on the
            // main thread and can update the views directly.
            channel = wifiP2pManager.initialize(context, Looper.getMainLooper(), null);
        }
        // Android 13 and later need NEARBY_WIFI_DEVICES for discovery; older versions need fine
        // location.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.NEARBY_WIFI_DEVICES : Manifest.permission.ACCESS_FINE_LOCATION;
        // Without the permission this call does not start discovery; it requests the permission
        // with request code 3 only when the context is an Activity, and startDiscover has to be
        // called again once it is granted.
        if (!EasyPermissions.hasPermissions(context, permission)) {
            if (callback != null) callback.onToast("投屏需要附近设备权限");
            if (context instanceof Activity) {
                EasyPermissions.requestPermissions((Activity) context, "投屏需要附近设备权限", 3, permission);
            }
            return;
        }
        // The flag keeps repeated rescans from registering the receiver twice;
        // onDetachedFromWindow clears it, so the next discovery after reattaching registers again.
        if (!isReceiverRegistered) {
            IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(p2pReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(p2pReceiver, filter);
            }
            isReceiverRegistered = true;
        }
        // Old results are cleared and the searching indicator is shown before the request, so rows
        // come only from broadcasts for this search.
        devices.clear();
        wiFiDirectListAdapter.notifyDataSetChanged();
        binding.searching.setVisibility(VISIBLE);
        binding.noAvailableDevice.setVisibility(GONE);
        wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
            // Success only means the discovery request started; the peers arrive through
            // p2pReceiver.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int reason) {
                // On failure the searching indicator is replaced by the empty-state message; the
                // reason code is not shown.
                binding.searching.setVisibility(GONE);
                binding.noAvailableDevice.setVisibility(VISIBLE);
                if (callback != null) callback.onToast("搜索设备失败");
            }
        });
    }

    /**
     * 连接选中的设备
     */
    private void connect(WifiP2pDevice device) {
        // Connects to the tapped peer by its device address. wifiP2pManager and channel are set by
        // then, because the list only gets devices after startDiscover has created them and
        // registered the receiver.
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = device.deviceAddress;
        wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                // The device object in the list is marked connected directly, so the refreshed row
                // shows the connected style without waiting for a new peer broadcast.
                device.status = WifiP2pDevice.CONNECTED;
                // Arms the disconnect report in p2pReceiver.
                isConnected = true;
                wiFiDirectListAdapter.notifyDataSetChanged();
                if (callback == null) return;
                callback.onToast("已连接 " + device.deviceName);
                callback.onMiracastDeviceConnected();
            }

            @Override
            public void onFailure(int reason) {
                if (callback != null) callback.onToast("连接 " + device.deviceName + " 失败");
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when startDiscover registered the receiver, since unregistering a
        // receiver that isn't registered throws IllegalArgumentException.
        if (isReceiverRegistered) {
            context.unregisterReceiver(p2pReceiver);
            isReceiverRegistered = false;
        }
    }

    private void onViewEvent() {

        wiFiDirectListAdapter.setListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter row and indexes the same devices list.
                connect(devices.get(position));
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        binding.rescan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rescan runs the whole discovery path again, including the permission check, and
                // clears the current list.
                startDiscover();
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
    /**
     * Implemented by the host; onToast receives every user-facing message built in this view.
     */
    public interface onCallback {
        void onClose();

        void onMiracastDeviceConnected();

        void onMiracastDeviceDisconnected();

        void onToast(String str);
    }
}
