// Buffer and String conversions, and the device's touch feedback (click sound, vibration)
public class Strings
{
	// Guards, never set
	public static boolean flag = false;
	public static boolean abort = false;
	public static boolean debug = false;
	public static boolean shortCircuit = false;
	public static boolean loopBreak = false;

	static Strings instance = null;
	Playback click = null;

	public static Strings getInstance()
	{
		if (instance == null)
			instance = new Strings();
		return instance;
	}

	public static Buffer toBuffer(String text)
	{
		return new Buffer(text.toCharArray(), text.length());
	}

	public static String toText(Buffer text)
	{
		return new String(text.chars(), 0, text.length());
	}

	// The click when sound is on, a short vibration when vibration is on
	public void play()
	{
		ChannelSet settings = MainMidlet.getController().getSettings();
		ChoiceHolder sound = new ChoiceHolder();
		ChoiceHolder vibration = new ChoiceHolder();
		settings.bindChannel(1, sound);
		settings.bindChannel(2, vibration);
		if (sound.choice.getValue() == 102)
		{
			if (click != null)
				click.stop();
			click = DataManager.getInstance().getSound(1);
			if (click != null)
				click.play();
		}
		if (vibration.choice.getValue() == 202)
			MainMidlet.getInstance().getDisplay().vibrate(100);
	}

	// The application's version
	public void readVersion(Bytes target)
	{
		String version = MainMidlet.getInstance().getAppProperty("MIDlet-Version");
		target.buffer = toBuffer(version != null ? version : "");
	}
}
