import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessageEncoderTest
{
	static final String WEB_SERVER = "This code links to a web page on the server.";
	static final String CARD_SERVER = "This code links to a contact card on the server.";
	static final String ASK_WEB = "Connect to the Internet to open this page?";
	static final String ASK_CONTACT = "Add this contact to your phone book?";
	static final String UNSUPPORTED = "This type of code is not supported.";

	@BeforeClass
	public static void texts()
	{
		DataManager.create();
	}

	static Buffer b(String s)
	{
		return Strings.toBuffer(s);
	}

	static String encode(Slot2 slot)
	{
		return Strings.toText(MessageEncoder.encodeMessage(slot, true));
	}

	static String lines(Slot2 slot)
	{
		return Strings.toText(MessageEncoder.toHistoryLine(slot));
	}

	@Test
	public void webLinkAsksForTheInternetOnlyWhenNotEncodingUrls()
	{
		UrlResultInfo url = new UrlResultInfo(b("Shop"), b("http://a.com"));
		assertEquals("Title: Shop\nhttp://a.com", encode(url));
		assertEquals("Title: Shop\nhttp://a.com\n" + ASK_WEB, Strings.toText(MessageEncoder.encodeMessage(url, false)));
		assertEquals("no address, no question", "Title: Shop", Strings.toText(MessageEncoder.encodeMessage(new UrlResultInfo(b("Shop"), null), false)));
		assertEquals("", encode(null));
	}

	@Test
	public void messagesAndCallsAreLabelled()
	{
		assertEquals("To: +336\nMessage: Hi", encode(new SmsResultInfo(null, b("+336"), b("Hi"))));
		assertEquals("Message: Hi", encode(new SmsResultInfo(null, null, b("Hi"))));
		assertEquals("To: a@b.fr\nSubject: Hi\nMessage: Body", encode(new TripleImageItem(null, b("a@b.fr"), b("Hi"), b("Body"))));
		assertEquals("Title: Office\n+336", encode(new ModeRequest(b("Office"), b("+336"))));
		ModeRequest video = new ModeRequest(null, b("+337"));
		video.setMode(Code.VALUE_8);
		assertEquals("+337", encode(video));
		assertEquals("Hello", encode(new SingleImageItem(b("Hello\n"))));
	}

	@Test
	public void contactLinesAndBirthday()
	{
		SceneNode c = new SceneNode(new Buffer(), null);
		c.name = b("Doe");
		c.mobile = b("0612");
		c.workPhone = b("0145");
		c.email = b("a@b.fr");
		c.workEmail = b("c@d.fr");
		c.address = b("1 rue X");
		c.organization = b("ACME");
		assertEquals("Name: Doe\nMobile: 0612\nPhone: 0145\nE-mail: a@b.fr\nE-mail: c@d.fr\nAddress: 1 rue X\nOrganization: ACME",
			encode(c));
		c.birthday = new DateTimeValue(1980, 2, 29, 0, 0, 0);
		c.workPhone = new Buffer();
		c.workEmail = new Buffer();
		assertEquals("Name: Doe\nMobile: 0612\nE-mail: a@b.fr\nAddress: 1 rue X\nOrganization: ACME\nBirthday: 1980/2/29", encode(c));
	}

	@Test
	public void calendarAndNoteDates()
	{
		ParamBlock event = new ParamBlock(b("Cal"), b("Meeting"), new DateTimeValue(2026, 1, 5, 14, 30, 0),
			new DateTimeValue(2026, 1, 5, 16, 0, 0), b("Room 4"), b("Bob"));
		assertEquals("on the hour", "Title: Cal\nSummary: Meeting\nFrom: 2026/1/5 14:30\nUntil: 2026/1/5 16:00\nLocation: Room 4\nAttendee: Bob", encode(event));
		ParamBlock noEnd = new ParamBlock(null, b("Meeting"), new DateTimeValue(2026, 12, 31, 0, 15, 0), new DateTimeValue(), null, null);
		assertEquals("the midnight hour", "Summary: Meeting\nFrom: 2026/12/31 0:15", encode(noEnd));

		assertEquals("Summary: Shop\nDescription: Milk\nDate: 2024/2/29",
			encode(new Event(null, b("Shop"), b("Milk"), new DateTimeValue(2024, 2, 29, 0, 0, 0))));
		assertEquals("Summary: Shop", encode(new Event(null, b("Shop"), null, new DateTimeValue())));
	}

	@Test
	public void serverAndUnsupportedCodesGetTheirText()
	{
		assertEquals("52 code: a contact card", ASK_CONTACT, encode(new TextLabel(b("5212345678901234"))));
		assertEquals("54 code: a web page", ASK_WEB, encode(new IndirectResultInfo(b("5412345678901234"))));
		assertEquals(UNSUPPORTED, encode(new Track(null, b("+336"), null, null)));
		assertEquals(UNSUPPORTED, encode(new DefaultRequest()));
	}

	@Test
	public void historyLinesAreSingleLines()
	{
		assertEquals("data first", "Shop Sale", lines(new UrlResultInfo(b("Shop\nSale"), b("http://a.com"))));
		assertEquals("http://a.com", lines(new UrlResultInfo(null, b("http://a.com"))));
		assertEquals("Line1 Line2  Line3", lines(new SingleImageItem(b("Line1\nLine2\r\nLine3"))));
		assertEquals("To: +336", lines(new SmsResultInfo(null, b("+336"), b("Hi"))));
		assertEquals("a@b.fr", lines(new TripleImageItem(null, b("a@b.fr"), b("Hi"), b("Body"))));
		SceneNode c = new SceneNode(new Buffer(), null);
		c.name = b("Doe");
		c.mobile = b("0612");
		assertEquals("Doe", lines(c));
		assertEquals("Meeting", lines(new ParamBlock(null, b("Meeting"), new DateTimeValue(), new DateTimeValue(), null, null)));
		assertEquals("Shop", lines(new Event(null, b("Shop"), b("Milk"), new DateTimeValue())));
		assertEquals(UNSUPPORTED, lines(new MultiPartMessage(null, b("http://x/a.jad"), null, null)));

		assertEquals(CARD_SERVER, lines(new TextLabel(b("5212345678901234"))));
		assertEquals(WEB_SERVER, lines(new IndirectResultInfo(b("5412345678901234"))));
	}

	@Test
	public void historyIconPerType()
	{
		assertEquals(39, MessageEncoder.getHistoryIcon(new UrlResultInfo(null, b("http://a.com"))));
		assertEquals(36, MessageEncoder.getHistoryIcon(new SmsResultInfo(null, b("+336"), null)));
		assertEquals(35, MessageEncoder.getHistoryIcon(new ModeRequest(null, b("+336"))));
		assertEquals(32, MessageEncoder.getHistoryIcon(new SceneNode(new Buffer(), null)));
		assertEquals(33, MessageEncoder.getHistoryIcon(new TripleImageItem(null, b("a@b.fr"), null, null)));
		assertEquals(0, MessageEncoder.getHistoryIcon(new SingleImageItem(b("Hello"))));
		assertEquals(0, MessageEncoder.getHistoryIcon(null));
		assertEquals("52 code: the contact's icon", 32, MessageEncoder.getHistoryIcon(new TextLabel(b("5212345678901234"))));
		assertEquals("54 code: the web link's icon", 39, MessageEncoder.getHistoryIcon(new IndirectResultInfo(b("5412345678901234"))));
	}

}
