/**
 * Three alignment constants, left, center and right, with values 0 to 2.
 */
public class Kind {
    public int value = 0;
    public static final Kind ALIGN_LEFT = new Kind(0);
    public static final Kind ALIGN_CENTER = new Kind(1);
    public static final Kind ALIGN_RIGHT = new Kind(2);

    Kind(int val) {
        value = val;
    }
}
