// What the camera reports to its Callback
public class CallbackResult
{
	public int value = 0;

	public static final CallbackResult READY = new CallbackResult(0);
	public static final CallbackResult CAPTURED = new CallbackResult(1);
	public static final CallbackResult SUCCESS = new CallbackResult(2);
	public static final CallbackResult FAILURE = new CallbackResult(3);
	public static final CallbackResult ERROR = new CallbackResult(4);

	CallbackResult(int value)
	{
		this.value = value;
	}
}
