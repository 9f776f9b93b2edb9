/*
 * A process-wide map from long keys to FlagPair, created on first access to the nested Holder
 * class.
 */
package model;

import java.util.HashMap;
import java.util.Map;

public class EntryCache {
  public Map<Long, FlagPair> entries = new HashMap<>();

  public static final class Holder {
    public static final EntryCache instance = new EntryCache();
  }
}
