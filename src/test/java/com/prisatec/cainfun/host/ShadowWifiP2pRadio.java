/*
 * Makes discoverPeers on the Robolectric Wi-Fi P2P shadow report a started search without finding
 * any device.
 */
package com.prisatec.cainfun.host;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

/**
 * 宿主设置（robolectric.properties 的 shadows）：Wi-Fi Direct 射频的替身。宿主默认的影子不实现
 * discoverPeers；这里搜索照常开始，自己找不到设备，附近的设备像在手机上一样由系统广播
 * WIFI_P2P_PEERS_CHANGED_ACTION 送来
 */
@Implements(WifiP2pManager.class)
public class ShadowWifiP2pRadio extends ShadowWifiP2pManager {

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        if (listener != null) {
            // Success is posted to the main looper rather than called inline, so the listener runs
            // after discoverPeers returns; the channel is ignored.
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }
}
