// Stand-in for Flutter's PlatformViewRegistry (Flutter's Android embedding is not served).
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();
    private int nextId;

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** What Flutter does when Dart creates a platform view of viewType; null for an unknown type. */
    public PlatformView createView(Context context, String viewType, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        return factory == null ? null : factory.create(context, nextId++, args);
    }
}
