/**
 * Fixed placement constants with values 0 to 3; the package-private constructor keeps new values
 * inside this package.
 */
public class Placement
{
    public int value;
    public static final Placement START = new Placement(0);
    public static final Placement MIDDLE = new Placement(1);
    public static final Placement END = new Placement(2);
    public static final Placement STRETCH = new Placement(3);
    
    Placement(final int value) {
        this.value = 0;
        this.value = value;
    }
}
