// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt).
package com.hailiang.advlib.core;

public interface IMultiAdObject {
    void destroy();

    void winNotice(int price);

    void lossNotice(int price, String code, String winner);
}
