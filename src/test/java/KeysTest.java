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
		assertEquals(1000, key(App.config.leftSoftKey));
		assertEquals(1001, key(App.config.rightSoftKey));
		assertEquals("device fire key", 1002, key(App.config.fireKey));
		assertEquals("back", 1019, key(App.config.backKey));
		int clear = App.config.clearKey;
		try
		{
			App.config.clearKey = -16;
			assertEquals("clear", 1019, key(-16));
		}
		finally
		{
			App.config.clearKey = clear;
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
		assertSame(Result.OK, Phone.app().forIndex(2, anchor));
		assertSame(Code2.TWO, anchor.anchor);
		assertSame(Result.OK, Phone.app().forIndex(3, anchor));
		assertSame(Code2.EIGHT, anchor.anchor);
		assertSame(Result.FAILED, Phone.app().forIndex(1, anchor));
	}

	@Test
	public void dateText()
	{
		Bytes text = new Bytes();
		assertSame(Result.OK, Phone.app().forPair(new DateTimeValue(2026, 1, 5, 9, 7, 0), text));
		assertEquals("2026/1/5 9:07", Strings.toText(text.buffer));
		Phone.app().forPair(new DateTimeValue(2025, 12, 31, 23, 45, 0), text);
		assertEquals("2025/12/31 23:45", Strings.toText(text.buffer));
	}

	@Test
	public void networkFromImsiOrSmsCentre()
	{
		String imsi = App.config.imsi;
		try
		{
			Bytes target = new Bytes();
			App.config.imsi = "208011234567890";
			assertSame(Result.OK, Phone.app().forMove(target));
			assertEquals("208011234567890", Strings.toText(target.buffer));
			App.config.imsi = "20";
			assertSame("too short", Result.FAILED, Phone.app().forMove(new Bytes()));
			App.config.imsi = null;
			assertSame(Result.FAILED, Phone.app().forMove(new Bytes()));

			System.setProperty("wireless.messaging.sms.smsc", "+33609001390");
			assertSame(Result.OK, Phone.app().forClick(target));
			assertEquals("without '+'", "33609001390", Strings.toText(target.buffer));
			System.setProperty("wireless.messaging.sms.smsc", "");
			assertSame(Result.FAILED, Phone.app().forClick(new Bytes()));
		}
		finally
		{
			App.config.imsi = imsi;
			System.clearProperty("wireless.messaging.sms.smsc");
		}
	}
}
