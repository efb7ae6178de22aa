/*
 * Holds action strings that tag local broadcasts between screens: avatar refresh, status-bar
 * colour change, version-check request and clock-in request.
 */
package com.prisatec.cainfun;

public class LocalBroadcastAction {
    /**
     * 请求更新用户头像
     */
    public static final String UPDATE_MAIN_ACTIVITY_USER_AVATAR = "com.prisatec.cainfun.UPDATE_MAIN_ACTIVITY_USER_AVATAR";
    /**
     * 更换状态栏颜色
     */
    public static final String CHANGE_STATUS_COLOR = "com.prisatec.cainfun.CHANGE_STATUS_COLOR";

    public static final String REQUEST_CHECK_NEW_VERSION = "com.prisatec.cainfun.REQUEST_CHECK_NEW_VERSION";

    public static final String REQUEST_CLOCK_IN = "com.prisatec.cainfun.REQUEST_CLOCK_IN";
}
