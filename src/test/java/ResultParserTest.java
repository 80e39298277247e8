import static org.junit.Assert.*;

import org.junit.Test;

public class ResultParserTest
{
	static final int ALL = 0x3EFF;		// every type, as the shipped operator configuration
	static final int NO_TEXT = ALL & ~32;	// every type but plain text

	static Slot2 parse(String code, Placement placement, int position, int primary, int secondary)
	{
		byte[] bytes = new byte[code.length()];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) code.charAt(i);
		return new ResultParser(primary, secondary).parse(new Config(bytes, bytes.length, placement, position));
	}

	// A read code (END, not at a server code position) with the given primary flags
	static Slot2 parse(String code, int flags)
	{
		return parse(code, Placement.END, 0, flags, 0);
	}

	static String text(Buffer b)
	{
		return Strings.toText(b);
	}

	static void assertDate(int year, int month, int day, int hour, int minute, DateTimeValue d)
	{
		assertEquals(year + "/" + month + "/" + day + " " + hour + ":" + minute,
			d.year + "/" + d.month + "/" + d.day + " " + d.hour + ":" + d.minute);
	}

	@Test
	public void phoneAndVideoCallsTakeANumberAndData()
	{
		ModeRequest call = (ModeRequest) parse("01+33612345678|Office", ALL);
		assertSame(Code.VALUE_4, call.getType());
		assertEquals("+33612345678", text(call.extra));
		assertEquals("Office", text(call.title));

		ModeRequest video = (ModeRequest) parse("10*31#pPtTwW9", ALL);
		assertSame(Code.VALUE_8, video.getType());
		assertEquals("*31#pPtTwW9", text(video.extra));
		assertEquals("", text(video.title));

		assertNull("a letter in the number", parse("01336x12", NO_TEXT));
		assertNull("no number", parse("01|data", NO_TEXT));
		assertNull("shorter than 5", parse("0133", NO_TEXT));
	}

	@Test
	public void contactFieldsWithEscapes()
	{
		SceneNode c = (SceneNode) parse("02Doe\\|John|0612|Bob|0145|a@b.fr|c@d.fr|1 rue \\\\X|19800229|ACME", ALL);
		assertSame(Code.VALUE_5, c.getType());
		assertEquals("Doe|John", text(c.name));
		assertEquals("0612", text(c.mobile));
		assertEquals("Bob", text(c.nickname));
		assertEquals("0145", text(c.workPhone));
		assertEquals("a@b.fr", text(c.email));
		assertEquals("c@d.fr", text(c.workEmail));
		assertEquals("1 rue \\X", text(c.address));
		assertDate(1980, 2, 29, 0, 0, c.birthday);
		assertEquals("ACME", text(c.organization));
		assertEquals("", text(c.title));
		assertEquals("the whole code is kept", "02Doe\\|John|0612|Bob|0145|a@b.fr|c@d.fr|1 rue \\\\X|19800229|ACME",
			text(c.original));

		SceneNode noBirthday = (SceneNode) parse("02Doe John|0612||||||1980", ALL);
		assertFalse("a birthday is 8 digits", noBirthday.birthday.isSet());

		assertNull("name without mobile", parse("02Someone Name|", NO_TEXT));
		assertNull("a single field", parse("02Someone Name 0612", NO_TEXT));
		assertNull("shorter than 12", parse("02Doe|0612", NO_TEXT));
	}

	@Test
	public void smsTakesNumberTextAndData()
	{
		SmsResultInfo sms = (SmsResultInfo) parse("03+3361|Hello \\| you|promo", ALL);
		assertSame(Code.VALUE_3, sms.getType());
		assertEquals("+3361", text(sms.number));
		assertEquals("Hello | you", text(sms.text));
		assertEquals("promo", text(sms.title));

		SmsResultInfo noText = (SmsResultInfo) parse("03+3361|", ALL);
		assertEquals("+3361", text(noText.number));
		assertEquals("", text(noText.text));

		assertNull("a number without '|'", parse("03+33612345", NO_TEXT));
		assertNull("no number", parse("03|Hello", NO_TEXT));
	}

	@Test
	public void urlTypeDigitSelectsTheScheme()
	{
		String[] prefixes = { "", "http://", "http://www.", "https://", "https://www.", "rtsp://" };
		for (int type = 0; type <= 5; type++)
		{
			UrlResultInfo url = (UrlResultInfo) parse("04" + type + "example.com/a\\|b|Shop", ALL);
			assertSame(Code.VALUE_2, url.getType());
			assertEquals(prefixes[type] + "example.com/a|b", text(url.url));
			assertEquals("Shop", text(url.title));
		}
		assertEquals("no type digit", "example.com", text(((UrlResultInfo) parse("04example.com", ALL)).url));
		assertEquals("6 is no type", "6x.com", text(((UrlResultInfo) parse("046x.com", ALL)).url));
		assertNull("no address", parse("043|Shop", NO_TEXT));
		assertNull("shorter than 4", parse("041", NO_TEXT));
	}

	@Test
	public void emailMmsAndJavaAppTakeThreeFieldsAndData()
	{
		TripleImageItem mail = (TripleImageItem) parse("06a@b.fr|Hi|Body \\| text|Mail", ALL);
		assertSame(Code.VALUE_7, mail.getType());
		assertEquals("a@b.fr", text(mail.to));
		assertEquals("Hi", text(mail.subject));
		assertEquals("Body | text", text(mail.body));
		assertEquals("Mail", text(mail.title));

		Track mms = (Track) parse("05+336|Pic|Look|MMS", ALL);
		assertSame(Code.VALUE_9, mms.getType());
		assertEquals("+336", text(mms.primary));
		assertEquals("Pic", text(mms.secondary));
		assertEquals("Look", text(mms.tertiary));
		assertEquals("MMS", text(mms.title));

		MultiPartMessage app = (MultiPartMessage) parse("09http://x/a.jad|App|1.0|Game", ALL);
		assertSame(Code.VALUE_15, app.getType());
		assertEquals("http://x/a.jad", text(app.first));
		assertEquals("App", text(app.second));
		assertEquals("1.0", text(app.third));
		assertEquals("Game", text(app.title));

		assertNull("e-mail without address", parse("06|Hi|Body", NO_TEXT));
		assertNull("MMS without number", parse("05|Pic|Look", NO_TEXT));
		assertNull("Java app without address", parse("09|App|1.0", NO_TEXT));
	}

	@Test
	public void calendarDatesAreCheckedStartRefusedEndReset()
	{
		ParamBlock event = (ParamBlock) parse("07Meeting|2601051430|2601051600|Room 4|Bob|Cal", ALL);
		assertSame(Code.VALUE_10, event.getType());
		assertEquals("Meeting", text(event.summary));
		assertDate(2026, 1, 5, 14, 30, event.start);
		assertDate(2026, 1, 5, 16, 0, event.end);
		assertEquals("Room 4", text(event.location));
		assertEquals("Bob", text(event.attendee));
		assertEquals("Cal", text(event.title));

		ParamBlock badEnd = (ParamBlock) parse("07Meeting|2601051430|2613011600", ALL);
		assertDate(2026, 1, 5, 14, 30, badEnd.start);
		assertFalse("an invalid end is reset", badEnd.end.isSet());

		ParamBlock noDate = (ParamBlock) parse("07Meeting|tomorrow", ALL);
		assertFalse("a date is 10 digits", noDate.start.isSet());

		assertNull("February 30", parse("07Meeting|2602301430", NO_TEXT));
		assertNull("hour 24", parse("07Meeting|2601052400", NO_TEXT));
		assertNull("no start", parse("07Meeting", NO_TEXT));
	}

	@Test
	public void noteDateIsResetWhenInvalid()
	{
		Event note = (Event) parse("08Shopping|Milk\\|eggs|240229|N", ALL);
		assertSame(Code.VALUE_11, note.getType());
		assertEquals("Shopping", text(note.summary));
		assertEquals("Milk|eggs", text(note.description));
		assertDate(2024, 2, 29, 0, 0, note.date);
		assertEquals("N", text(note.title));

		assertFalse("2026 is no leap year", ((Event) parse("08Shopping|Milk|260229", ALL)).date.isSet());
		assertFalse("a date is 6 digits", ((Event) parse("08Shopping|Milk|2402", ALL)).date.isSet());
		assertEquals("Buy", text(((Event) parse("08Buy", ALL)).summary));
		assertNull("no title", parse("08|Milk", NO_TEXT));
	}

	@Test
	public void eachTypeNeedsItsFlag()
	{
		Object[][] cases = {
			{ "02Doe John|0612", 0x200 }, { "03+3361|Hi", 1 }, { "01+3361", 8 }, { "10+3361", 16 },
			{ "041example.com", 4 }, { "06a@b.fr|Hi", 0x400 }, { "05+3361|Hi", 2 }, { "09http://x/a.jad", 0x2000 },
			{ "07Meeting|2601051430", 64 }, { "08Shopping", 128 },
			{ "5212345678901234", 0x1000 }, { "5412345678901234", 0x800 }, { "123456", 0x800 } };
		for (int i = 0; i < cases.length; i++)
		{
			String code = (String) cases[i][0];
			int flag = ((Integer) cases[i][1]).intValue();
			Slot2 accepted = parse(code, Placement.STRETCH, 0, flag, 0);
			assertNotNull(code, accepted);
			assertNotSame(code, Code.VALUE_14, accepted.getType());
			Slot2 refused = parse(code, Placement.STRETCH, 0, ALL & ~flag, 0);
			assertTrue(code + " refused", refused instanceof DefaultRequest);
			assertSame(Code.VALUE_14, refused.getType());
		}
	}

	@Test
	public void placementChoosesTheFlags()
	{
		String url = "041example.com";
		assertSame("MIDDLE: secondary", Code.VALUE_2, parse(url, Placement.MIDDLE, 0, 0, ALL).getType());
		assertSame(Code.VALUE_14, parse(url, Placement.MIDDLE, 0, ALL, 0).getType());
		assertSame("END: primary", Code.VALUE_2, parse(url, Placement.END, 0, ALL, 0).getType());
		assertSame(Code.VALUE_14, parse(url, Placement.END, 0, 0, ALL).getType());
		assertSame("STRETCH: primary", Code.VALUE_2, parse(url, Placement.STRETCH, 0, ALL, 0).getType());
		assertSame("START: none", Code.VALUE_14, parse(url, Placement.START, 0, ALL, ALL).getType());
		assertNull("START: no text", parse("Hello", Placement.START, 0, ALL, ALL));
	}

	@Test
	public void serverCodesOnlyAtTheirPositions()
	{
		TextLabel web = (TextLabel) parse("5212345678901234", Placement.END, 3, ALL, 0);
		assertSame(Code.VALUE_13, web.getType());
		assertEquals("5212345678901234", text(web.serverCode));
		assertSame(Code.VALUE_13, parse("5212345678901234", Placement.STRETCH, 0, ALL, 0).getType());

		IndirectResultInfo card = (IndirectResultInfo) parse("5412345678901234", Placement.END, 3, ALL, 0);
		assertSame(Code.VALUE_12, card.getType());
		assertEquals("5412345678901234", text(card.serverCode));

		IndirectResultInfo shortCode = (IndirectResultInfo) parse("123456", Placement.END, 1, ALL, 0);
		assertSame(Code.VALUE_12, shortCode.getType());
		assertEquals("5410000000123456", text(shortCode.serverCode));
		assertEquals("5410000000123456", text(((IndirectResultInfo) parse("123456", Placement.STRETCH, 0, ALL, 0)).serverCode));

		assertNull("52 at position 1", parse("5212345678901234", Placement.END, 1, NO_TEXT, 0));
		assertNull("54 at MIDDLE", parse("5412345678901234", Placement.MIDDLE, 3, 0, NO_TEXT));
		assertNull("6 digits at position 3", parse("123456", Placement.END, 3, NO_TEXT, 0));
		assertNull("15 digits", parse("521234567890123", Placement.STRETCH, 0, NO_TEXT, 0));
		assertNull("not only digits", parse("52123456789012a4", Placement.STRETCH, 0, NO_TEXT, 0));
		assertNull("neither 52 nor 54", parse("5312345678901234", Placement.STRETCH, 0, NO_TEXT, 0));
		assertNull("5 digits", parse("12345", Placement.STRETCH, 0, NO_TEXT, 0));
	}

	@Test
	public void dataLongerThan70IsDropped()
	{
		String data70 = "0123456789012345678901234567890123456789012345678901234567890123456789";
		assertEquals(data70, text(parse("041example.com|" + data70, ALL).title));
		assertNull(parse("041example.com|" + data70 + "x", ALL));
		String long80 = "Text " + data70 + "abcde";
		assertEquals("text has no data", long80, text(((SingleImageItem) parse(long80, ALL)).text));
	}

	@Test
	public void plainTextOnlyWithFlag32()
	{
		SingleImageItem t = (SingleImageItem) parse("Hello\nworld \t\r\n", 32);
		assertSame(Code.VALUE_1, t.getType());
		assertEquals("trailing blanks cut", "Hello\nworld", text(t.text));
		assertNull(parse("Hello", NO_TEXT));
		assertNull("blanks only", parse(" \t\r\n", 32));
		assertSame("a broken code becomes text", Code.VALUE_1, parse("01336x12", ALL).getType());
	}

}
