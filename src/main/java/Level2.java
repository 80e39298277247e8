/**
 * Three shared constants wrapping 0, 1 and 2; the package-private constructor limits new instances
 * to this package.
 */
public class Level2 {

	Level2(int v) {
		value = v;
	}
	public int value = 0;
	public static final Level2 ZERO = new Level2(0);
	public static final Level2 ONE = new Level2(1);
	public static final Level2 TWO = new Level2(2);

}
