// Stand-in for Flutter's BinaryMessenger (Flutter's Android embedding is not served): it carries
// channel traffic between the native side and the Dart side, which here is played by dartSide.
package io.flutter.plugin.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class BinaryMessenger {
    /** The Dart end of the channels: it receives what the native side sends. */
    public interface DartSide {
        void onMethodCall(String channel, String method, Object arguments);

        void onEvent(String channel, Object event);
    }

    public final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new LinkedHashMap<>();
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();
    public DartSide dartSide;

    /**
     * Dart calls a method on a channel; an unregistered channel, and a handler that throws, are
     * answered as Flutter does.
     */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // Details are null here; Flutter sends the exception's stack trace as details.
            result.error("error", e.getMessage(), null);
        }
    }

    /** Dart starts listening to an event channel; its events go to dartSide. */
    public boolean listenFromDart(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                toDart(channel, event);
            }

            @Override
            public void error(String code, String message, Object details) {
                // Flutter sends this to Dart as a stream error; here it arrives as an ordinary
                // event.
                toDart(channel, "error " + code + " " + message);
            }

            // Does nothing here; Flutter tells the Dart listener the stream has ended.
            @Override
            public void endOfStream() {
            }
        });
        return true;
    }

    void invokeOnDart(String channel, String method, Object arguments) {
        if (dartSide != null) {
            dartSide.onMethodCall(channel, method, arguments);
        }
    }

    void toDart(String channel, Object event) {
        if (dartSide != null) {
            dartSide.onEvent(channel, event);
        }
    }
}
