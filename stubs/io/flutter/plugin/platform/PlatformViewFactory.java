// Stand-in for Flutter's PlatformViewFactory (Flutter's Android embedding is not served).
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

/** The creation params reach create already decoded, so the codec is not kept. */
public abstract class PlatformViewFactory {
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
