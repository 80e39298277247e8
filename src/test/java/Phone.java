import java.util.Vector;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// Test helper: the MIDlet in MicroEmulator's headless host (240x320), driven by its keys
class Phone implements MessageListener
{
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	static Vector messages = new Vector();	// what the host was asked, e.g. the URLs of platformRequest

	public void showMessage(int level, String title, String text, Throwable throwable)
	{
		messages.addElement(text);
	}

	// Starts the MIDlet with the camera seeing the given picture and waits for the scanner
	static void start(String picture)
	{
		if (picture != null)
			System.setProperty("camera.picture", picture);
		Message.addListener(new Phone());
		Headless.main(new String[] { "--usesystemclassloader", "--device", "standin/phone.xml", "MainMidlet" });
		waitFor(PlayScreen.class);
	}

	static AppController app()
	{
		return MainMidlet.getController();
	}

	static Screen screen()
	{
		return app() == null ? null : app().current;
	}

	static void keys(int[] codes)
	{
		for (int i = 0; i < codes.length; i++)
		{
			GameCanvas.getInstance().keyPressed(codes[i]);
			pause(100);
		}
	}

	static void key(int code)
	{
		keys(new int[] { code });
	}

	static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	static void waitFor(Class screenClass)
	{
		long end = System.currentTimeMillis() + 15000;
		while (!screenClass.isInstance(screen()) && System.currentTimeMillis() < end)
			pause(50);
		if (!screenClass.isInstance(screen()))
			throw new AssertionError("expected " + screenClass.getName() + " but the screen is " + screen());
	}
}
