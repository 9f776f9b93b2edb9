// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
// The SDK's own method names: a click, b close, c(code) load failed, d loaded, e shown, f(ms) tick.
package com.beizi.fusion;

public interface AdListener {
    void a();

    void b();

    void c(int code);

    void d();

    void e();

    void f(long millisUntilFinished);
}
