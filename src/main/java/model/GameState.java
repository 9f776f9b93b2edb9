/*
 * A plain pair of public fields that GameViewModel posts for each game state change.
 */
package model;

/** A state the game reported: its name and its JSON data. */
public class GameState {
  public String state;
  public String dataJson;

  public GameState(String state, String dataJson) {
    this.state = state;
    this.dataJson = dataJson;
  }
}
