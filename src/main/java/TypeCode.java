/**
 * Eleven shared constants wrapping the integers 0 to 10. Both value and the constructor are
 * package-private, so only code in this package can read the number or create more instances.
 */
public class TypeCode {

	TypeCode(int v) {
		value = v;
	}
	int value = 0;
	public static final TypeCode ZERO = new TypeCode(0);
	public static final TypeCode ONE = new TypeCode(1);
	public static final TypeCode TWO = new TypeCode(2);
	public static final TypeCode THREE = new TypeCode(3);
	public static final TypeCode FOUR = new TypeCode(4);
	public static final TypeCode FIVE = new TypeCode(5);
	public static final TypeCode SIX = new TypeCode(6);
	public static final TypeCode SEVEN = new TypeCode(7);
	public static final TypeCode EIGHT = new TypeCode(8);
	public static final TypeCode NINE = new TypeCode(9);
	public static final TypeCode TEN = new TypeCode(10);

}
