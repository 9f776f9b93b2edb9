/*
 * Process-wide mutable launch arguments, all strings, overwritten by each new view.
 */
package app.game;

/**
 * 游戏参数
 */

public class GameArgs {

    public static String gameId;
    public static String code;
    public static String roomId;
    public static String userId;
}
