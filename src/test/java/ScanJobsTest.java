import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

// Scanning, acting on results, typing a code, zoom and a failing camera, run through the MIDlet with the camera and the keys
public class ScanJobsTest
{
	static File contacts, sms;

	@BeforeClass
	public static void start() throws Exception
	{
		contacts = File.createTempFile("contacts", ".txt");
		sms = File.createTempFile("sms", ".txt");
		contacts.deleteOnExit();
		sms.deleteOnExit();
		System.setProperty("pim.contacts", contacts.getPath());
		System.setProperty("sms.log", sms.getPath());
		System.setProperty("com.sonyericsson.imsi", "208011234567890");	// operator profile 1
		Phone.see(null, false);
		Phone.start(null);
	}

	// The camera sees the code on the scanner: its result screen
	static String scan(String code, boolean matrix)
	{
		Phone.see(code, matrix);
		Phone.home();
		Phone.waitFor(CodeScreen.class);
		return Phone.shown();
	}

	static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	// 2: no code: its message and scanning goes on; a code: its result screen, and the history keeps it; an address without
	// blanks is wrapped inside the text's width, and its history line shortened inside the line
	@Test
	public void scanningShowsTheResultAndKeepsIt()
	{
		Phone.see(null, false);
		Phone.home();
		Phone.waitUntil("the decode failure", () -> Phone.text(99).equals(Strings.toText(((PlayScreen) Phone.screen()).idleLayer.getText())));
		String shown = scan("041example.com|Title", false);
		assertTrue(shown, Phone.shows(Phone.text(31)) && shown.contains("http://example.com") && shown.contains("Title"));
		assertTrue(shown, Phone.shows(Phone.text(39)));
		assertEquals("041example.com|Title", Phone.history().get(0));

		String address = "example.com/abcdefghijklmnopqrstuvwxyz0123456";	// no blank to wrap at
		shown = scan("041" + address, false);
		assertTrue("all of it: " + shown, Phone.shows("http://" + address));
		TextBox text = ((CodeScreen) Phone.screen()).text;
		for (int i = 0; i < text.lines.size(); i++)
		{
			Buffer wrapped = ((ItemCell) text.lines.get(i)).image;
			IntRef width = new IntRef();
			text.font.measureImage(wrapped, width);
			assertTrue(Strings.toText(wrapped) + " wider than " + text.wrapWidth, width.value < text.wrapWidth);
		}
		Phone.menu(0);
		Phone.waitFor(ResultScreen2.class);
		PageList list = ((ResultScreen2) Phone.screen()).pager;
		Rect line = ((ItemEntry) list.m_ItemHolds.get(0)).m_Bounds;
		shown = Phone.shown();
		String shortened = shown.substring(shown.indexOf("http://"), shown.indexOf("...") + 3);
		assertTrue(shortened, Phone.ends.get(shortened) <= line.x + line.width - list.paddingX);
	}

	// 3: contact, after the question, into the phone book
	@Test
	public void contactGoesToThePhoneBook() throws Exception
	{
		scan("02Jane Doe|0601020304|Janie|0102030405|jane@example.com||1 Main St|19800131|Acme", false);
		Phone.keys(Phone.FIRE);
		Phone.waitFor(MenuScreen.class);
		assertTrue(Phone.shown(), Phone.shows(Phone.text(79)));
		Phone.keys(Phone.LEFT_SOFT);
		Phone.waitFor(PickerScreen.class);
		assertTrue(Phone.shown(), Phone.shows(Phone.text(82)));
		String line = read(contacts);
		assertTrue(line, line.contains("Jane Doe") && line.contains("0601020304") && line.contains("jane@example.com") && line.contains("1980-01-31"));
	}

	// 3: SMS (a data matrix): Send sends it, Send and modify hands it to the phone's composer
	@Test
	public void smsIsSentOrComposed() throws Exception
	{
		scan("030612345678|Hello there & you?|", true);
		Phone.keys(Phone.FIRE);
		Phone.waitFor(PickerScreen.class);
		assertTrue(Phone.shown(), Phone.shows(Phone.text(85)));
		assertEquals("0612345678\tHello there & you?\n", read(sms));
		Phone.keys(Phone.RIGHT_SOFT);
		Phone.waitFor(CodeScreen.class);
		Phone.keys(Phone.DOWN, Phone.FIRE);
		assertTrue(Phone.messages.toString(), Phone.asked("sms:0612345678?body=Hello%20there%20%26%20you%3F"));
		assertTrue(Phone.screen() instanceof CodeScreen);
	}

	// 3: phone call and e-mail go to the phone
	@Test
	public void callAndMailGoToThePhone()
	{
		scan("010612345678|", false);
		Phone.keys(Phone.FIRE);
		assertTrue(Phone.messages.toString(), Phone.asked("tel:0612345678"));
		assertTrue(Phone.screen() instanceof CodeScreen);
		scan("06jane@example.com|Hi & bye?|See you|", false);
		Phone.keys(Phone.FIRE);
		assertTrue(Phone.messages.toString(), Phone.asked("mailto:jane@example.com?subject=Hi%20%26%20bye%3F&body=See%20you"));
		assertTrue(Phone.shown(), Phone.shows(Phone.text(86)));
	}

	// 4: Type code: a 52 code is a contact card that goes, after the question, to the vCard server; back on Type code, an empty entry does nothing
	@Test
	public void typedCodeGoesToTheVcardServer()
	{
		Phone.menu(2);
		Phone.waitFor(DialScreen.class);
		Phone.keys("5212345678901234");
		assertTrue("the cursor after the 16th digit: " + Phone.shown(), Phone.shows("5212345678901234|"));
		Phone.keys(Phone.LEFT_SOFT);
		Phone.waitFor(CodeScreen.class);
		assertTrue(Phone.shown(), Phone.shows(Phone.text(32)) && Phone.shows(Phone.text(40)));
		Phone.keys(Phone.FIRE);
		Phone.waitFor(MenuScreen.class);
		assertTrue(Phone.shown(), Phone.shows(Phone.text(80)));
		Phone.keys(Phone.LEFT_SOFT);
		Phone.waitFor(PickerScreen.class);
		assertTrue(Phone.messages.toString(), Phone.asked("http://vcards.example/service?id=5212345678901234"));
		assertTrue(Phone.shown(), Phone.shows(Phone.text(81)));
		Phone.keys(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);	// OK, Back
		Phone.waitFor(DialScreen.class);
		Phone.keys(Phone.LEFT_SOFT);
		assertTrue("empty entry: " + Phone.screen() + " " + Phone.shown(), Phone.screen() instanceof DialScreen);
	}

	// 12: up, up, down zoom 200, 400, 200, and the snapshot is taken at 200
	@Test
	public void upAndDownZoomBeforeTheSnapshot()
	{
		Phone.see(null, false);
		Phone.home();
		Phone.aiming();
		int from = Phone.printed().length();
		Phone.keys(Phone.UP, Phone.UP, Phone.DOWN);
		Phone.waitUntil("the snapshot", () -> Phone.printed().indexOf("Camera: snapshot", from) >= 0);
		String log = Phone.printed().substring(from);
		assertTrue(log, log.matches("(?s).*Camera: zoom 200.*Camera: zoom 400.*Camera: zoom 200.*Camera: snapshot of .*zoom 200\\).*"));
	}

	// 11: a camera that fails shows ERROR_CAMERA with Resume; Resume starts the camera again
	@Test
	public void failingCameraShowsItsErrorAndResumes()
	{
		System.setProperty("camera.picture", new File("no-such-picture.png").getAbsolutePath());
		Phone.home();
		Phone.waitUntil("the camera error", () -> Phone.shows(Phone.text(95)));
		assertTrue(Phone.shown(), Phone.shows(Phone.text(11)));
		Phone.see(null, false);
		int from = Phone.printed().length();
		Phone.keys(Phone.LEFT_SOFT);
		Phone.waitUntil("a snapshot", () -> Phone.printed().indexOf("Camera: snapshot", from) >= 0);
		assertFalse(Phone.shown(), Phone.shows(Phone.text(95)));
	}

	// 2: a camera whose player is already closed (its snapshot delivered) is stopped when the preview restarts after a
	// failed read: that must not close the player the next camera has opened meanwhile
	@Test
	public void stoppingAClosedCameraLeavesTheNextPlayerOpen()
	{
		Phone.menu(2);
		Phone.waitFor(DialScreen.class);
		StringBuilder calls = new StringBuilder();
		new CameraController(null, null, null, null).stopCapture();
		CameraController.snapshotPlayer = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
			(proxy, method, args) -> { calls.append(method.getName()).append(' '); return null; });
		Phone.pause(300);
		boolean open = CameraController.snapshotPlayer != null;
		CameraController.snapshotPlayer = null;
		assertTrue(calls.toString(), open && calls.length() == 0);
	}
}
