/*
 * Stand-in for Tencent's LiteAV player SDK: the video surface. A plain FrameLayout; no picture is
 * decoded into it. TXVodPlayer.snapshot draws this view into a bitmap.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
