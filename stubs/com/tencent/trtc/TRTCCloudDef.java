// Stand-in for Tencent TRTC's TRTCCloudDef (a device and service SDK, not rebuilt).
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCTexture {
        public int textureId;
    }

    public static class TRTCVideoFrame {
        public TRTCTexture texture = new TRTCTexture();
        public int width;
        public int height;
    }
}
