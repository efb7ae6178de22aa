/*
 * Stand-in for XUpdate: the entry point. newBuild gives a builder of an UpdateManager, whose
 * download fetches a file (the APK) over HTTP.
 */
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {

    private XUpdate() {
    }

    /**
     * 创建更新管理器的构建者
     */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
