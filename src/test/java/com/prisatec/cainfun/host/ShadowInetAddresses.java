package com.prisatec.cainfun.host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * 宿主设置（robolectric.properties 的 shadows）：宿主的 libcore 把主机名也判成数字地址，
 * OSS SDK 因此拒绝 https 端点；这里按地址的写法判断
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
