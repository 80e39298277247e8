/**
 * Mutable box with one public Object field that starts as null.
 */
public class Holder2 {
	public Object value = null;
}
