/*
 * Groups an id and name with an integer point and rectangle, both created eagerly with every
 * coordinate at zero.
 */
package settings;

public class Snapshot {
    public int id;
    public String name;
    public Point point = new Point();
    public Rect rect = new Rect();

    public static class Rect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class Point {
        public int x;
        public int y;
    }
}
