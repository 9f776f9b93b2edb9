// Stand-in for Flutter's ActivityPluginBinding (Flutter's Android embedding is not served).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
