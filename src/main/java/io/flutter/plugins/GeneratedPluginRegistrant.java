/*
 * Adds a new GamePlugin and then a new FlutterCjadsdkPlugin to the given engine's plugin registry,
 * each time it is called.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import app.game.GamePlugin;
import plugin.cjad.FlutterCjadsdkPlugin;

/**
 * Registers the app's Flutter plug-ins with the engine; FlutterActivity calls it from
 * configureFlutterEngine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new GamePlugin());
        flutterEngine.getPlugins().add(new FlutterCjadsdkPlugin());
    }
}
