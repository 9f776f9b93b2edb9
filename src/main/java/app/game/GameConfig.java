/*
 * Compile-time constants, inlined into referencing classes, so changing them requires recompiling
 * those callers.
 */
package app.game;

/**
 * 游戏配置
 */

public final class GameConfig {

    public static final String SDK_PACKAGE = "sud.game";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

}
