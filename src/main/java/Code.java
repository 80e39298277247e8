// Type of a parsed message (see MessageEncoder)
public class Code
{
	public int value = 0;

	public static final Code VALUE_0 = new Code(0);
	public static final Code VALUE_1 = new Code(1);
	public static final Code VALUE_2 = new Code(2);
	public static final Code VALUE_3 = new Code(3);
	public static final Code VALUE_4 = new Code(4);
	public static final Code VALUE_5 = new Code(5);
	public static final Code VALUE_6 = new Code(6);
	public static final Code VALUE_7 = new Code(7);
	public static final Code VALUE_8 = new Code(8);
	public static final Code VALUE_9 = new Code(9);
	public static final Code VALUE_10 = new Code(10);
	public static final Code VALUE_11 = new Code(11);
	public static final Code VALUE_12 = new Code(12);
	public static final Code VALUE_13 = new Code(13);
	public static final Code VALUE_14 = new Code(14);
	public static final Code VALUE_15 = new Code(15);

	Code(int value)
	{
		this.value = value;
	}
}
