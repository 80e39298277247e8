import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeysTest
{
	@BeforeClass
	public static void startPhone()
	{
		Phone.start(null);
	}

	static int key(int keyCode)
	{
		return Dispatcher.translate(keyCode).code;
	}

	@Test
	public void digitsStarAndHash()
	{
		for (char c = '0'; c <= '9'; c++)
			assertEquals("key " + c, 1007 + (c - '0'), key(c));
		assertEquals(1017, key('*'));
		assertEquals(1018, key('#'));
	}

	@Test
	public void deviceKeysAndGameActions()
	{
		assertEquals(1000, key(App.device.leftSoftKey));
		assertEquals(1001, key(App.device.rightSoftKey));
		assertEquals("device fire key", 1002, key(App.device.fireKey));
		assertEquals("back", 1019, key(App.device.backKey));
		int clear = App.device.clearKey;
		try
		{
			App.device.clearKey = -16;
			assertEquals("clear", 1019, key(-16));
		}
		finally
		{
			App.device.clearKey = clear;
		}

		assertEquals("up", 1005, key(Phone.UP));
		assertEquals("down", 1006, key(Phone.DOWN));
		assertEquals("left", 1003, key(Phone.LEFT));
		assertEquals("right", 1004, key(Phone.RIGHT));
		assertEquals("fire", 1002, key(Phone.FIRE));
		assertEquals(20000, key('a'));
		assertEquals("no key: neither fire nor clear when the device has none", 20000, key(0));
	}

	@Test
	public void scrollArrowAnchors()
	{
		Index anchor = new Index();
		assertSame(Result.OK, Phone.app().forArrowAnchor(2, anchor));
		assertSame(Code2.TWO, anchor.anchor);
		assertSame(Result.OK, Phone.app().forArrowAnchor(3, anchor));
		assertSame(Code2.EIGHT, anchor.anchor);
		assertSame(Result.FAILED, Phone.app().forArrowAnchor(1, anchor));
	}

	@Test
	public void dateText()
	{
		Bytes text = new Bytes();
		assertSame(Result.OK, Phone.app().forDate(new DateTimeValue(2026, 1, 5, 9, 7, 0), text));
		assertEquals("2026/1/5 9:07", Strings.toText(text.buffer));
		Phone.app().forDate(new DateTimeValue(2025, 12, 31, 23, 45, 0), text);
		assertEquals("2025/12/31 23:45", Strings.toText(text.buffer));
	}

	@Test
	public void networkFromImsiOrSmsCentre()
	{
		String imsi = App.device.imsi;
		try
		{
			Bytes target = new Bytes();
			App.device.imsi = "208011234567890";
			assertSame(Result.OK, Phone.app().forImsi(target));
			assertEquals("208011234567890", Strings.toText(target.buffer));
			App.device.imsi = "20";
			assertSame("too short", Result.FAILED, Phone.app().forImsi(new Bytes()));
			App.device.imsi = null;
			assertSame(Result.FAILED, Phone.app().forImsi(new Bytes()));

			System.setProperty("wireless.messaging.sms.smsc", "+33609001390");
			assertSame(Result.OK, Phone.app().forSmsCentre(target));
			assertEquals("without '+'", "33609001390", Strings.toText(target.buffer));
			System.setProperty("wireless.messaging.sms.smsc", "");
			assertSame(Result.FAILED, Phone.app().forSmsCentre(new Bytes()));
		}
		finally
		{
			App.device.imsi = imsi;
			System.clearProperty("wireless.messaging.sms.smsc");
		}
	}
}
