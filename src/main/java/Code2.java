public class Code2
{
	public int value = 0;
	public static final Code2 ZERO = new Code2(0);
	public static final Code2 ONE = new Code2(1);
	public static final Code2 TWO = new Code2(2);
	public static final Code2 THREE = new Code2(3);
	public static final Code2 FOUR = new Code2(4);
	public static final Code2 FIVE = new Code2(5);
	public static final Code2 SIX = new Code2(6);
	public static final Code2 SEVEN = new Code2(7);
	public static final Code2 EIGHT = new Code2(8);
	public static final Code2 NINE = new Code2(9);
	Code2( int _value)
	{
		value = _value;
	}
}
