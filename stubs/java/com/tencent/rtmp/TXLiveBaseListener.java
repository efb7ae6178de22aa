/*
 * Stand-in for Tencent's LiteAV player SDK: the listener that hears the answer to
 * TXLiveBase.setLicence. A class (not an interface), because callers override it and call super.
 */
package com.tencent.rtmp;

public class TXLiveBaseListener {

    /**
     * 许可证校验结果
     *
     * @param result 0 为成功，其他为失败
     * @param reason 失败原因
     */
    public void onLicenceLoaded(int result, String reason) {
    }
}
