/**
 * Shares one static int, flags, which starts at zero.
 */
public class Globals {
    public static int flags;
}
