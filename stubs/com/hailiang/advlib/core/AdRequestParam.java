// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt).
package com.hailiang.advlib.core;

public class AdRequestParam {
}
