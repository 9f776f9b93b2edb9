// Stand-in for Flutter's FlutterActivity (Flutter's Android embedding is not served): it makes a
// FlutterEngine, lets configureFlutterEngine set it up, attaches the plug-ins to this activity and
// shows an empty FrameLayout where Flutter would draw and place platform views.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FrameLayout flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
    }

    /** As in Flutter: registers the app's plug-ins through the generated registrant, if there is one. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
        } catch (ClassNotFoundException e) {
            // No plug-ins.
        } catch (ReflectiveOperationException e) {
            // Flutter logs such failures and goes on without the plug-ins; this stub throws.
            throw new IllegalStateException(e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The view that holds the platform views Dart creates. */
    public FrameLayout getFlutterView() {
        return flutterView;
    }

    public Context getContext() {
        return this;
    }
}
