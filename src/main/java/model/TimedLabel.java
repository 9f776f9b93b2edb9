/*
 * A long timestamp paired with a string label, starting at 0 and a non-null empty string.
 */
package model;

public class TimedLabel {
  public long timestamp = 0L;
  public String label = "";
}
