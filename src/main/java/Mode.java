/**
 * Four size modes valued 0 to 3, plus a static defaultMode int. fromCode maps 1, 2 and 3 to small,
 * medium and large; any other code, 0 or negative included, gives MODE_NORMAL.
 */
public class Mode {
    public int value = 0;
    public static final Mode MODE_NORMAL = new Mode(0);
    public static final Mode MODE_SMALL = new Mode(1);
    public static final Mode MODE_MEDIUM = new Mode(2);
    public static final Mode MODE_LARGE = new Mode(3);
    public static int defaultMode;

    Mode(int val) {
        value = val;
    }

    public static Mode fromCode(int code) {
        switch (code) {
            case 1:
                return MODE_SMALL;
            case 2:
                return MODE_MEDIUM;
            case 3:
                return MODE_LARGE;
            default:
                return MODE_NORMAL;
        }
    }
}
