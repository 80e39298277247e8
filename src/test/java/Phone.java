import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;

// Test helper: the MIDlet in MicroEmulator's headless host (240x320), driven by its keys
class Phone implements MessageListener
{
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	static Vector messages = new Vector();	// what the host was asked, e.g. the URLs of platformRequest
	static ByteArrayOutputStream out = new ByteArrayOutputStream();	// what was printed (stand-ins: "Camera: zoom 200", ...)
	static Screen first;			// the screen shown when the MIDlet had started
	static Vector vibrations = new Vector();	// durations of Display.vibrate
	static MIDletContext context;		// the host's record of the MIDlet
	static Map<String, Integer> ends = new HashMap<String, Integer>();	// where each text that shown() saw ends on the right

	public void showMessage(int level, String title, String text, Throwable throwable)
	{
		messages.addElement(text);
	}

	// Starts the MIDlet with the camera seeing the given picture and waits for the scanner
	static void start(String picture)
	{
		if (picture != null)
			System.setProperty("camera.picture", picture);
		final PrintStream console = System.out;
		System.setOut(new PrintStream(out, true)
		{
			public void write(byte[] b, int off, int len)
			{
				super.write(b, off, len);
				console.write(b, off, len);
			}
		});
		Message.addListener(new Phone());
		Headless.main(new String[] { "--usesystemclassloader", "--device", "standin/phone.xml", "--propertiesjad", jad(), "MainMidlet" });
		first = screen();
		context = MIDletBridge.getMIDletContext();
		final Device device = DeviceFactory.getDevice();
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class }, (proxy, method, args) -> {
			if (method.getName().equals("vibrate"))
				vibrations.addElement(args[0]);
			return method.invoke(device, args);
		}));
		waitFor(PlayScreen.class);
	}

	// The suite's descriptor, as the build writes it (the host hands its properties to the MIDlet)
	static String jad()
	{
		try
		{
			File jad = File.createTempFile("barcode-reader", ".jad");
			jad.deleteOnExit();
			Files.write(jad.toPath(), ("MIDlet-1: Barcode Reader, /Images/assets/png/logo.png, MainMidlet\nMIDlet-Name: Barcode Reader\n"
				+ "MIDlet-Vendor: Barcode Reader\nMIDlet-Version: 1.0.0\nMicroEdition-Profile: MIDP-2.0\nMicroEdition-Configuration: CLDC-1.1\n").getBytes());
			return jad.getPath();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	static AppController app()
	{
		return MainMidlet.getController();
	}

	static Screen screen()
	{
		return app() == null ? null : app().current;
	}

	static void keys(int... codes)
	{
		for (int i = 0; i < codes.length; i++)
		{
			GameCanvas.getInstance().keyPressed(codes[i]);
			pause(100);
		}
	}

	// The keys of the digits (and '*', '#')
	static void keys(String digits)
	{
		for (char digit : digits.toCharArray())
			keys(digit);
	}

	static void key(int code)
	{
		keys(code);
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
		synchronized (MainMidlet.lock)	// its layout done
		{
		}
	}

	// Waits up to 10 s for the condition
	static void waitUntil(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + " on " + screen());
			pause(50);
		}
	}

	static String printed()
	{
		return new String(out.toByteArray());
	}

	// The texts the current screen draws, one a line
	static String shown()
	{
		final StringBuffer texts = new StringBuffer();
		GameCanvas.getInstance().paint(new Graphics()
		{
			Font font = Font.getDefaultFont();

			public void drawString(String text, int x, int y, int anchor)
			{
				texts.append(text).append('\n');
				ends.put(text, x + font.stringWidth(text));
			}

			public void setColor(int rgb) {}
			public void setFont(Font font) { this.font = font; }
			public void fillRect(int x, int y, int width, int height) {}
			public void drawLine(int x1, int y1, int x2, int y2) {}
			public void drawImage(Image image, int x, int y, int anchor) {}
		});
		return texts.toString();
	}

	// The host was asked to handle the URL (MIDlet.platformRequest)
	static boolean asked(String url)
	{
		return messages.toString().contains("URL: " + url);
	}

	// The codes of the history, newest first
	static List<String> history()
	{
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < app().history.count(); i++)
		{
			Config code = app().history.getEntry(i).code;
			codes.add(new String(code.getBytes(), 0, code.getLength()));
		}
		return codes;
	}

	// Waits for the scanner's camera to start anew (its controls set up): then it aims for a second before its snapshot
	static void aiming()
	{
		final int from = printed().length();
		waitUntil("the camera starting", () -> printed().indexOf("Camera: shutter feedback", from) >= 0);
		pause(200);
	}

	// The current screen draws the text (its lines wrapped anywhere)
	static boolean shows(String text)
	{
		return shown().replaceAll("\\s", "").contains(text.replaceAll("\\s", ""));
	}

	// A text id in the current language
	static String text(int id)
	{
		return Strings.toText(DataManager.getInstance().getText(id));
	}

	// Lets the camera see a 640x480 picture of a QR code (data matrix) holding the text; no code if text is null
	static void see(String text, boolean matrix)
	{
		try
		{
			BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = picture.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 640, 480);
			if (text != null)
			{
				BitMatrix code = matrix ? new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 300, 300)
					: new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
				for (int y = 0; y < code.getHeight(); y++)
					for (int x = 0; x < code.getWidth(); x++)
						if (code.get(x, y))
							picture.setRGB(170 + x, 90 + y, 0);
			}
			File file = File.createTempFile("code", ".png");
			file.deleteOnExit();
			ImageIO.write(picture, "png", file);
			System.setProperty("camera.picture", file.getPath());
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// Back to the scanner with the Back / No / OK soft keys
	static void home()
	{
		for (int i = 0; i < 8 && !(screen() instanceof PlayScreen); i++)
			keys(RIGHT_SOFT);
		waitFor(PlayScreen.class);
	}

	// From the scanner, the main menu's row (HSTMAE: 0 History, 1 Settings, 2 Type code, 3 More about, 4 About, 5 Help)
	static void menu(int row)
	{
		home();
		keys(LEFT_SOFT);
		waitFor(MenuScreen2.class);
		for (int i = 0; i < row; i++)
			keys(DOWN);
		keys(FIRE);
	}

	// Ends the MIDlet (saving) and starts it again from its records
	static void restart()
	{
		MainMidlet.getInstance().destroyApp(true);
		startAgain();
	}

	// Starts the ended MIDlet again, the host's current MIDlet again (its images are read through it)
	static void startAgain()
	{
		MIDletBridge.registerMIDletContext(context);
		MIDletBridge.setCurrentMIDlet(MainMidlet.getInstance());
		MainMidlet.getInstance().startApp();
		waitFor(PlayScreen.class);
	}
}
