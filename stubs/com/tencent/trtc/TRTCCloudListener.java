// Stand-in for Tencent TRTC's TRTCCloudListener (a device and service SDK, not rebuilt).
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }
}
