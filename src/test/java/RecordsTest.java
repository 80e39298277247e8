import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordsTest
{
	@BeforeClass
	public static void startPhone()
	{
		Phone.start(null);	// the record stores (kept in memory by the headless host)
	}

	// A raw record: the ints, then the bytes
	static void record(String name, int[] ints, String bytes)
	{
		ResourceFactory out = Connections.openForWrite(Strings.toBuffer(name));
		for (int i = 0; i < ints.length; i++)
			out.writeInt(ints[i]);
		if (bytes != null)
			out.writeBytes(bytes.getBytes(), bytes.length());
		assertSame(Result.OK, out.close());
	}

	static String values(ChannelSet set)
	{
		String s = "";
		for (int i = 1; i <= 3; i++)
		{
			ChoiceHolder h = new ChoiceHolder();
			set.bindChannel(i, h);
			s += (i > 1 ? "," : "") + h.choice.getValue();
		}
		return s;
	}

	static ChannelSet readSettings()
	{
		ChannelSet set = new ChannelSet(102, 202, 301);
		set.readState();
		return set;
	}

	static Config code(String text, Placement placement, int position)
	{
		return new Config(text.getBytes(), text.length(), placement, position);
	}

	static String entry(TrackList list, int i)
	{
		Bundle e = list.getEntry(i);
		DateTimeValue d = e.date;
		return new String(e.code.getBytes(), 0, e.code.getLength()) + " " + e.code.getPlacement().value + "/"
			+ e.code.getPosition() + " " + d.year + "-" + d.month + "-" + d.day + " " + d.hour + ":" + d.minute;
	}

	// The network as AppController tells it: the IMSI (forImsi) or else the SMS centre (forSmsCentre)
	static class Network implements ResponseFactory
	{
		String imsi, smsc;

		Network(String imsi, String smsc)
		{
			this.imsi = imsi;
			this.smsc = smsc;
		}

		public Result forImsi(Bytes target)
		{
			if (imsi == null)
				return Result.FAILED;
			target.buffer = Strings.toBuffer(imsi);
			return Result.OK;
		}

		public Result forSmsCentre(Bytes target)
		{
			if (smsc == null)
				return Result.FAILED;
			target.buffer = Strings.toBuffer(smsc);
			return Result.OK;
		}

		public Result forId(Bytes target) { return Result.FAILED; }
		public Result forLayout(Selection selection) { return Result.FAILED; }
		public Result forScreen(Slot slot) { return Result.FAILED; }
		public Result forLanguage(ItemHolder holder) { return Result.FAILED; }
		public Result forDate(DateTimeValue value, Bytes target) { return Result.FAILED; }
		public Result forArrowAnchor(int index, Index target) { return Result.FAILED; }
		public Result forSelectKey(KindHolder holder) { return Result.FAILED; }
	}

	static int readInt(ParameterStore store, Context key)
	{
		IntRef value = new IntRef();
		assertEquals(0, store.readInt(key, value));
		return value.value;
	}

	static String readText(ParameterStore store, Context key)
	{
		Bytes value = new Bytes();
		assertEquals(0, store.readText(key, value));
		return Strings.toText(value.buffer);
	}

	@Test
	public void settingsRoundTripAndBadRecords()
	{
		ChannelSet set = new ChannelSet(102, 202, 301);
		ChoiceHolder h = new ChoiceHolder();
		for (int i = 1; i <= 3; i++)
		{
			set.bindChannel(i, h);
			h.choice.selectIndex(1);
		}
		set.writeState(1);
		assertEquals("101,201,302", values(readSettings()));

		record("Settings", new int[] { 3, 1, 3, 101, 201, 304 }, null);
		assertEquals("other version", "102,202,301", values(readSettings()));
		record("Settings", new int[] { 2, 1 }, null);
		assertEquals("no count", "102,202,301", values(readSettings()));
		record("Settings", new int[] { 2, 1, 3, 999, 201, 303 }, null);
		assertEquals("no option: the default", "102,201,303", values(readSettings()));
	}

	@Test
	public void historyRoundTripKeepsOrderPlacesAndDates()
	{
		TrackList list = new TrackList(20, 0, 0);
		list.addEntry(code("Hello", Placement.START, 0), new DateTimeValue(2026, 1, 5, 9, 7, 0));
		list.addEntry(code("041a.com", Placement.MIDDLE, 2), new DateTimeValue(2026, 2, 6, 10, 8, 0));
		list.addEntry(code("123456", Placement.END, 1), new DateTimeValue(2026, 3, 7, 11, 9, 0));
		list.addEntry(code("5212345678901234", Placement.STRETCH, 3), new DateTimeValue(2026, 4, 8, 12, 10, 0));
		list.writeAll();

		TrackList read = new TrackList(20, 0, 0);
		read.refresh();
		assertEquals(4, read.count());
		assertEquals("5212345678901234 3/3 2026-4-8 12:10", entry(read, 0));
		assertEquals("123456 2/1 2026-3-7 11:9", entry(read, 1));
		assertEquals("041a.com 1/2 2026-2-6 10:8", entry(read, 2));
		assertEquals("Hello 0/0 2026-1-5 9:7", entry(read, 3));
	}

	@Test
	public void truncatedHistoryKeepsTheEntriesBeforeTheCut()
	{
		TrackList read = new TrackList(20, 0, 0);
		record("History", new int[] { 1, 2, 3, 2, 1, 2026, 1, 5, 9, 7 }, "abc");
		read.refresh();
		assertEquals(1, read.count());
		assertEquals("abc 2/1 2026-1-5 9:7", entry(read, 0));

		record("History", new int[] { 1, 1, 10, 2, 1, 2026, 1, 5, 9, 7 }, "abc");
		read.refresh();
		assertEquals("cut in the bytes", 0, read.count());

		record("History", new int[] { 1, 201, 3, 2, 1, 2026, 1, 5, 9, 7 }, "abc");
		read.refresh();
		assertEquals("more than 200 entries", 0, read.count());
	}

	@Test
	public void addEntryMovesTheSameCodeToTheFrontAndDropsTheOldest()
	{
		TrackList list = new TrackList(3, 0, 0);
		list.addEntry(code("A", Placement.END, 0), new DateTimeValue(2026, 1, 1, 0, 0, 0));
		list.addEntry(code("B", Placement.END, 0), new DateTimeValue(2026, 1, 2, 0, 0, 0));
		list.addEntry(code("C", Placement.END, 0), new DateTimeValue(2026, 1, 3, 0, 0, 0));
		list.addEntry(code("B", Placement.END, 0), new DateTimeValue(2026, 1, 4, 0, 0, 0));
		assertEquals(3, list.count());
		assertEquals("B 2/0 2026-1-4 0:0", entry(list, 0));
		assertEquals("C 2/0 2026-1-3 0:0", entry(list, 1));
		assertEquals("A 2/0 2026-1-1 0:0", entry(list, 2));

		list.addEntry(code("B", Placement.END, 1), new DateTimeValue(2026, 1, 5, 0, 0, 0));
		assertEquals("another position is another entry", 3, list.count());
		assertEquals("B 2/1 2026-1-5 0:0", entry(list, 0));
		assertEquals("B 2/0 2026-1-4 0:0", entry(list, 1));
		assertEquals("the oldest dropped", "C 2/0 2026-1-3 0:0", entry(list, 2));
	}

	@Test
	public void shippedConfigOverridesTheProfile()
	{
		ParameterStore store = new ParameterStore();
		store.load(new Network("268031234567890", null));
		assertEquals("profile kept", 2, readInt(store, Context.CONFIG_EMPTY));
		assertEquals("profile kept", 304, readInt(store, Context.CONFIG_SECOND_MODE));
		assertEquals("http://portal-one.example/welcome", readText(store, Context.PORTAL_URL));
		assertEquals("HSTMAE", readText(store, Context.CONFIG_LOCK_PASS_VERSION));
		assertEquals(16127, readInt(store, Context.CONFIG_THUMBNAIL_PROVIDER));
		assertEquals(16127, readInt(store, Context.CONFIG_THUMBNAIL_ENCODING));
	}

	@Test
	public void profileFromTheNetwork()
	{
		ParameterStore store = new ParameterStore();
		assertEquals(1, store.detectProfile(new Network("208011234567890", "351")));
		assertEquals(2, store.detectProfile(new Network("268031234567890", "33")));
		assertEquals("SMS centre when no IMSI", 1, store.detectProfile(new Network(null, "33609001390")));
		assertEquals(2, store.detectProfile(new Network(null, "351911234567")));

		record("Settings", new int[] { 2, 2, 3, 102, 202, 301 }, null);
		assertEquals("the saved profile", 2, store.detectProfile(new Network("310261234567890", "33")));
		record("Settings", new int[] { 1, 2, 3, 102, 202, 301 }, null);
		assertEquals("other version", 0, store.detectProfile(new Network(null, null)));
		record("Settings", new int[] { 2 }, null);
		assertEquals("cut", 0, store.detectProfile(new Network(null, null)));
	}

	@Test
	public void missingOrMistypedEntries()
	{
		ParameterStore store = new ParameterStore();
		assertEquals("not loaded", 257, store.readInt(Context.CONFIG_MODE, new IntRef()));
		assertEquals(257, store.readText(Context.PORTAL_URL, new Bytes()));
		store.load(new Network("208011234567890", null));
		assertEquals("never set", 257, store.readInt(Context.DEFAULT, new IntRef()));
		assertEquals("a text read as a number", 256, store.readInt(Context.PORTAL_URL, new IntRef()));
		assertEquals("a number read as a text", 256, store.readText(Context.CONFIG_MODE, new Bytes()));
		assertEquals(301, readInt(store, Context.CONFIG_MODE));
	}
}
