import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.DeviceControl;

// Start, history, settings, about, help, more about, exit, pause / resume and feedback, run through the MIDlet with the keys
public class NavigationJobsTest
{
	@BeforeClass
	public static void start()
	{
		System.setProperty("com.sonyericsson.imsi", "208011234567890");	// operator profile 1
		Phone.see(null, false);		// the camera sees no code
		Phone.start(null);
	}

	static String softKey(int index)
	{
		return Strings.toText(Controls.get(index).text);
	}

	static int setting(int channel)
	{
		ChoiceHolder holder = new ChoiceHolder();
		Phone.app().getSettings().bindChannel(channel, holder);
		return holder.choice.getValue();
	}

	// Menu, Type code, the digits, OK: the result screen
	static void type(String digits)
	{
		Phone.menu(2);
		Phone.waitFor(DialScreen.class);
		Phone.keys(digits);
		Phone.keys(Phone.LEFT_SOFT);
		Phone.waitFor(CodeScreen.class);
	}

	// Settings: the row's choices (fire), the choice (fire)
	static void choose(int row, int choice)
	{
		Phone.menu(1);
		Phone.waitFor(PreviewScreen.class);
		for (int i = 0; i < row; i++)
			Phone.keys(Phone.DOWN);
		Phone.keys(Phone.FIRE, Phone.UP, Phone.UP, Phone.UP);
		for (int i = 0; i < choice; i++)
			Phone.keys(Phone.DOWN);
		Phone.keys(Phone.FIRE);
	}

	static int snapshots()
	{
		return Phone.printed().split("Camera: snapshot", -1).length - 1;
	}

	// 1: the splash, then the scanner with Menu / Exit and its camera running; profile 1 (network 208): its profile number, its language French
	@Test
	public void startShowsTheSplashThenTheScanner()
	{
		assertTrue("splash first: " + Phone.first, Phone.first instanceof Ticker2);
		Phone.home();
		assertTrue(Phone.shown(), Phone.shows("Menu") && Phone.shows("Quitter"));
		int before = snapshots();
		Phone.waitUntil("a snapshot", () -> snapshots() > before);
		assertEquals(1, Phone.app().read(Context.CONFIG_EMPTY));
	}

	// 5: Use moves a result to the top and shows it (an entry left out of the list shifts nothing), the list is kept across
	// restarts, Delete, Delete all
	@Test
	public void historyUsesDeletesAndKeepsResults()
	{
		type("5200000000000001");
		String unread = "041example.com|" + String.join("", Collections.nCopies(71, "x"));	// data of 71 characters: left out of the list
		Phone.app().history.addEntry(new Config(unread.getBytes(), unread.length(), Placement.STRETCH, 0), new DateTimeValue());
		type("5400000000000002");
		Phone.menu(0);
		Phone.waitFor(ResultScreen2.class);
		Phone.keys(Phone.DOWN, Phone.LEFT_SOFT, Phone.FIRE);	// the older one, Options, Use
		Phone.waitFor(CodeScreen.class);
		assertTrue(Phone.shown(), Phone.shows(Phone.text(32)) && Phone.shows(Phone.text(79)));	// the 52 code: a contact card
		assertEquals(Arrays.asList("5200000000000001", "5400000000000002", unread), Phone.history().subList(0, 3));
		Phone.restart();
		assertEquals(Arrays.asList("5200000000000001", "5400000000000002"), Phone.history().subList(0, 2));
		Phone.menu(0);
		Phone.waitFor(ResultScreen2.class);
		Phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE);	// Options, Delete
		assertEquals("5400000000000002", Phone.history().get(0));
		Phone.keys(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE);	// Options, Delete all
		assertTrue(Phone.shown(), Phone.shows(Phone.text(109)));
		Phone.restart();
		assertEquals(0, Phone.history().size());
	}

	// 6: sound off (its choices), language Portuguese (right on its row): texts switch at once, kept across restarts
	@Test
	public void settingsApplyAtOnceAndAreKept()
	{
		choose(0, 0);	// from sound on, the phone's language
		choose(2, 0);
		choose(0, 1);
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);	// phone, English, French, Portuguese
		assertEquals("Voltar", softKey(1));
		Phone.restart();
		assertEquals(101, setting(1));
		assertEquals(304, setting(3));
		assertEquals("Sair", softKey(2));
		choose(0, 0);	// as before
		choose(2, 0);
	}

	// 7: the about lines, the version and the id line
	@Test
	public void aboutShowsVersionAndId()
	{
		Phone.menu(4);
		Phone.waitFor(ShopScreen.class);
		for (int id = 87; id <= 89; id++)
			assertTrue(Phone.shown(), Phone.shows(Phone.text(id)));
		assertTrue(Phone.shown(), Phone.shows(Phone.text(90) + " 1.0.0"));
		assertTrue(Phone.shown(), Phone.shows(App.device.uid) && App.device.uid.length() > 0);
		System.setProperty("com.sonyericsson.imei", "35-209900-176148-1/A");	// its last group has no digit
		try
		{
			Phone.restart();
		}
		finally
		{
			System.clearProperty("com.sonyericsson.imei");
		}
		assertEquals("352 099 001 761 481", "LADDABXZPB", App.device.uid);
	}

	// 8: the help text of the language, scrolled down by the down key
	@Test
	public void helpShowsTheTextAndScrolls() throws Exception
	{
		Phone.menu(5);
		Phone.waitFor(ResultScreen.class);
		String[] files = { "English", "English", "French", "Portuguese" };
		InputStream in = getClass().getResourceAsStream("/Help/Help" + files[((DataManager) DataManager.getInstance()).language.value] + ".txt");
		String firstWords = new java.util.Scanner(in, "UTF-8").nextLine().substring(0, 12);
		assertTrue(Phone.shown(), Phone.shows(firstWords));
		Phone.keys(Phone.DOWN, Phone.DOWN);
		assertFalse(Phone.shown(), Phone.shows(firstWords));
	}

	// 9: More about opens the profile's portal in the browser
	@Test
	public void moreAboutOpensThePortal()
	{
		Phone.messages.clear();
		Phone.menu(3);
		Phone.waitFor(PickerScreen.class);
		assertTrue(Phone.messages.toString(), Phone.asked("http://portal-one.example/welcome"));
		assertTrue(Phone.shown(), Phone.shows(Phone.text(81)));
		Phone.keys(Phone.RIGHT_SOFT);
		Phone.waitFor(MenuScreen2.class);
	}

	// 10: Exit ends the MIDlet (the host takes over), its camera stops; a new start finds what was saved
	@Test
	public void exitEndsTheMidletAndSaves()
	{
		type("5200000000000003");
		Phone.home();
		Phone.keys(Phone.RIGHT_SOFT);
		assertFalse(MainMidlet.getInstance().isRunning());
		assertNotSame(MainMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
		int before = snapshots();
		Phone.pause(2500);
		assertEquals(before, snapshots());
		Phone.startAgain();
		assertEquals("5200000000000003", Phone.history().get(0));
	}

	// 11: hiding the app stops the camera, showing it starts the camera again; so do pausing and resuming the MIDlet,
	// which goes on where it was
	@Test
	public void pauseStopsAndResumeRestartsTheCamera()
	{
		Phone.home();
		Phone.aiming();
		AppController app = Phone.app();
		Screen scanner = Phone.screen();
		MainMidlet.getInstance().pauseApp();
		int paused = snapshots();
		Phone.pause(2500);
		assertEquals(paused, snapshots());
		MainMidlet.getInstance().startApp();	// the host resumes it
		assertSame(app, Phone.app());
		assertSame(scanner, Phone.screen());
		Phone.waitUntil("a snapshot after the MIDlet resumed", () -> snapshots() > paused);

		Phone.home();
		Phone.aiming();		// no snapshot being read (see the report: hiding during a reading races)
		GameCanvas.getInstance().hideNotify();
		int before = snapshots();
		Phone.pause(2500);
		assertEquals(before, snapshots());
		GameCanvas.getInstance().showNotify();
		Phone.waitUntil("a snapshot after resume", () -> snapshots() > before);
	}

	// 13: opening Type code clicks and vibrates while sound and vibration are on, neither when off; the backlight is kept on
	@Test
	public void clickVibrationAndBacklight()
	{
		choose(0, 0);	// sound on
		choose(1, 0);	// vibration on
		Strings.getInstance().click = null;
		Phone.vibrations.clear();
		Phone.menu(2);
		Phone.waitFor(DialScreen.class);
		WavPlayer click = (WavPlayer) Strings.getInstance().click;
		assertNotNull("no click", click);
		assertEquals("/Audio/nice_nav_31.wav", Strings.toText(click.source));
		assertNotNull(getClass().getResource("/Audio/nice_nav_31.wav"));	// no sound device here: the host cannot open a player
		assertTrue(Phone.vibrations.contains(100));
		choose(0, 1);	// off
		choose(1, 1);
		Strings.getInstance().click = null;
		Phone.vibrations.clear();
		Phone.menu(2);
		Phone.waitFor(DialScreen.class);
		assertNull(Strings.getInstance().click);
		assertEquals(0, Phone.vibrations.size());
		choose(0, 0);	// on again
		choose(1, 0);
		DeviceControl.setLights(0, 0);	// the phone dims the light
		Phone.waitUntil("the backlight on", () -> DeviceControl.getLights(0) == 100);
	}
}
