/*
 * Two boolean flags, both false until set, kept per key in EntryCache.
 */
package model;

public class FlagPair {
  public boolean enabled = false;
  public boolean ready = false;
}
