// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
// What a loaded game reports to the app.
package tech.sud.mgp.core;

public interface ISudFSMMG {
    void onGameStarted();

    void onGameStateChange(String state, String dataJson);

    void onPlayerStateChange(String userId, String state, String dataJson);
}
