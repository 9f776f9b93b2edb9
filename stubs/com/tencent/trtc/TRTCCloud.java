// Stand-in for Tencent TRTC's TRTCCloud (a camera and video-call service, not rebuilt): a process
// listener it is given gets a GL context and the local camera's frame (a blank 720x1280 texture),
// and loses the context when it is taken away.
package com.tencent.trtc;

import android.content.Context;
import android.util.Log;

public class TRTCCloud {
    private static TRTCCloud instance;
    private TRTCCloudListener.TRTCVideoFrameListener listener;
    private int nextTexture = 1;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType,
            TRTCCloudListener.TRTCVideoFrameListener listener) {
        if (this.listener != null) {
            this.listener.onGLContextDestory();
        }
        this.listener = listener;
        if (listener != null) {
            listener.onGLContextCreated();
            TRTCCloudDef.TRTCVideoFrame src = new TRTCCloudDef.TRTCVideoFrame();
            src.texture.textureId = nextTexture++;
            src.width = 720;
            src.height = 1280;
            TRTCCloudDef.TRTCVideoFrame dst = new TRTCCloudDef.TRTCVideoFrame();
            // Called once, at registration; TRTC calls it for every camera frame while local video
            // runs.
            listener.onProcessVideoFrame(src, dst);
            Log.i("TRTCCloud", "local frame texture " + src.texture.textureId + " -> " + dst.texture.textureId);
        }
        return 0;
    }
}
