// Static access to the application's parts
public class App
{
	// The device: camera locator and options, keys
	public static DeviceInfo device = null;
	static Canvas2B font = null;

	public static ResponseFactory getResponses()
	{
		return MainMidlet.getController();
	}

	public static Canvas2B getDefaultFont()
	{
		return font;
	}

	// The camera preview may run
	public static boolean isCameraEnabled()
	{
		return device.cameraEnabled;
	}

	// A typed code takes the path of a read one from parsing on
	public static void dial(Config code)
	{
		MainMidlet.getController().showResult(code, true, false);
	}
}
