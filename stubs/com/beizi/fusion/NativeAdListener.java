// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
// The SDK's own method names: a click, b closed, c(view) closed, d(code) load failed, e(view)
// loaded, f exposed.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void a();

    void b();

    void c(View view);

    void d(int code);

    void e(View view);

    void f();
}
