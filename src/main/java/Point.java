/**
 * Mutable integer x, y pair starting at 0, 0, copyable from another Point.
 */
public class Point {
    public int x = 0;
    public int y = 0;

    public Point() {
    }

    public Point( Point p ) {
        copyFrom( p );
    }

    public void copyFrom( Point p ) {
        x = p.x;
        y = p.y;
    }

    public Point( int left, int top ) {
        x = left;
        y = top;
    }
}
