import javax.microedition.lcdui.Canvas;

// Turns the canvas key codes into the application's key events
public class Dispatcher
{
	public static Flags rotation = new Flags();

	static final ResultCode[] digits = { ResultCode.BUSY, ResultCode.ABORT, ResultCode.PAUSE, ResultCode.RESUME, ResultCode.SKIP,
		ResultCode.REFRESH, ResultCode.SELECT, ResultCode.EXPAND, ResultCode.COLLAPSE, ResultCode.SCROLL };

	public static ResultCode translate(int keyCode)
	{
		DeviceInfo device = App.device;
		if (keyCode >= '0' && keyCode <= '9')
			return digits[keyCode - '0'];
		if (keyCode == '*')
			return ResultCode.DRAG;
		if (keyCode == '#')
			return ResultCode.DROP;
		if (keyCode == device.leftSoftKey)
			return ResultCode.CLOSE;
		if (keyCode == device.rightSoftKey)
			return ResultCode.OPEN;
		if (keyCode != 0 && keyCode == device.fireKey)
			return ResultCode.SAVE;
		if (keyCode != 0 && (keyCode == device.clearKey || keyCode == device.backKey))
			return ResultCode.FOCUS;
		int action = 0;
		try
		{
			action = GameCanvas.getInstance().getGameAction(keyCode);
		}
		catch (Throwable t)
		{
		}
		switch (action)
		{
			case Canvas.FIRE:
				return ResultCode.SAVE;
			case Canvas.LEFT:
				return ResultCode.LOAD;
			case Canvas.RIGHT:
				return ResultCode.RETRY;
			case Canvas.UP:
				return ResultCode.CANCEL;
			case Canvas.DOWN:
				return ResultCode.TIMEOUT;
			default:
				return ResultCode.UNKNOWN_KEY;
		}
	}
}
