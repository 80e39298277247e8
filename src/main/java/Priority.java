/**
 * Four shared constants wrapping 0 to 3; DialScreen passes TWO to setWrapMode.
 */
public class Priority {

	Priority(int v) {
		value = v;
	}
	public int value = 0;
	public static final Priority ZERO = new Priority(0);
	public static final Priority ONE = new Priority(1);
	public static final Priority TWO = new Priority(2);
	public static final Priority THREE = new Priority(3);

}
