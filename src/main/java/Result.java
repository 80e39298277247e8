// Outcome of an operation
public class Result
{
	public int value = 0;

	public static final Result OK = new Result(0);
	public static final Result FAILED = new Result(1);
	public static final Result NULL_ARG = new Result(2);
	public static final Result NO_CANVAS = new Result(3);
	public static final Result UNSUPPORTED = new Result(4);
	public static final Result BAD_ALIGN = new Result(5);
	public static final Result MEDIA_ERROR = new Result(6);

	Result(int value)
	{
		this.value = value;
	}
}
