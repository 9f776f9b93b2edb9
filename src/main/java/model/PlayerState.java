/*
 * GameViewModel builds one per onPlayerStateChange and posts it to playerStateLiveData.
 */
package model;

/** A player's state the game reported: the player, the state's name and its JSON data. */
public class PlayerState {
  public String userId;
  public String state;
  public String dataJson;

  public PlayerState(String userId, String state, String dataJson) {
    this.userId = userId;
    this.state = state;
    this.dataJson = dataJson;
  }
}
