import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class GeometryTest
{
	@BeforeClass
	public static void texts()
	{
		DataManager.create();
	}

	static String xy(Point p)
	{
		return p.x + "," + p.y;
	}

	static Config code(String text, Placement placement, int position)
	{
		return new Config(text.getBytes(), text.length(), placement, position);
	}

	@Test
	public void rectCornersMovesAndEdges()
	{
		Rect r = new Rect(10, 20, 30, 40);
		assertEquals("39,20", xy(r.getTopRight()));
		assertEquals("39,59", xy(r.getBottomRight()));
		assertEquals("10,59", xy(r.getBottomLeft()));
		assertTrue(r.contains(new Point(10, 20)));
		assertTrue(r.contains(new Point(39, 59)));
		assertFalse("right edge", r.contains(new Point(40, 20)));
		assertFalse("bottom edge", r.contains(new Point(10, 60)));
		assertFalse(r.contains(new Point(9, 20)));
		assertFalse(r.contains(new Point(10, 19)));

		r.translate(new Size(5, -5));
		r.grow(new Size(-10, 10));
		assertEquals("15,15 20x50", r.x + "," + r.y + " " + r.width + "x" + r.height);
	}

	@Test
	public void alignPlacesContentAtEachAnchor()
	{
		String[] expected = { "40,20", "0,0", "40,0", "80,0", "0,20", "40,20", "80,20", "0,40", "40,40", "80,40" };
		Code2[] anchors = { Code2.ZERO, Code2.ONE, Code2.TWO, Code2.THREE, Code2.FOUR, Code2.FIVE, Code2.SIX, Code2.SEVEN,
			Code2.EIGHT, Code2.NINE };
		Rect area = new Rect(0, 0, 100, 50);
		for (int i = 0; i < anchors.length; i++)
			assertEquals("anchor " + i, expected[i], xy(new Settings().align(area, new Size(20, 10), anchors[i])));
		assertEquals("offset rect", "11,21", xy(new Settings().align(new Rect(5, 7, 10, 20), new Size(4, 6), Code2.NINE)));
	}

	@Test
	public void dateValidity()
	{
		assertTrue(new DateTimeValue(2026, 1, 31, 23, 59, 0).isValid());
		assertFalse("month 0", new DateTimeValue(2026, 0, 1, 0, 0, 0).isValid());
		assertFalse("month 13", new DateTimeValue(2026, 13, 1, 0, 0, 0).isValid());
		assertFalse("day 0", new DateTimeValue(2026, 1, 0, 0, 0, 0).isValid());
		assertFalse("January 32", new DateTimeValue(2026, 1, 32, 0, 0, 0).isValid());
		assertTrue(new DateTimeValue(2026, 4, 30, 0, 0, 0).isValid());
		assertFalse("April 31", new DateTimeValue(2026, 4, 31, 0, 0, 0).isValid());
		assertFalse("November 31", new DateTimeValue(2026, 11, 31, 0, 0, 0).isValid());
		assertTrue(new DateTimeValue(2024, 2, 29, 0, 0, 0).isValid());
		assertFalse(new DateTimeValue(2023, 2, 29, 0, 0, 0).isValid());
		assertTrue(new DateTimeValue(2023, 2, 28, 0, 0, 0).isValid());
		assertFalse("1900 is no leap year", new DateTimeValue(1900, 2, 29, 0, 0, 0).isValid());
		assertTrue("2000 is a leap year", new DateTimeValue(2000, 2, 29, 0, 0, 0).isValid());
		assertFalse("hour 24", new DateTimeValue(2026, 1, 1, 24, 0, 0).isValid());
		assertFalse("hour -1", new DateTimeValue(2026, 1, 1, -1, 0, 0).isValid());
		assertFalse("minute 60", new DateTimeValue(2026, 1, 1, 0, 60, 0).isValid());
		assertFalse("minute -1", new DateTimeValue(2026, 1, 1, 0, -1, 0).isValid());
	}

	@Test
	public void dateSetAndReset()
	{
		assertFalse(new DateTimeValue().isSet());
		assertFalse("a time alone", new DateTimeValue(0, 0, 0, 12, 30, 0).isSet());
		assertTrue(new DateTimeValue(2026, 0, 0, 0, 0, 0).isSet());
		assertTrue(new DateTimeValue(0, 0, 5, 0, 0, 0).isSet());
		DateTimeValue d = new DateTimeValue(2026, 1, 5, 9, 7, 3);
		d.reset();
		assertFalse(d.isSet());
		assertEquals(0, d.hour + d.minute + d.second);
	}

	@Test
	public void configMatchesTheSameCodeReadTheSameWay()
	{
		Config c = code("041a.com", Placement.END, 3);
		assertTrue(c.matches(code("041a.com", Placement.END, 3)));
		assertFalse(c.matches(null));
		assertFalse("shorter", c.matches(new Config("041a.com".getBytes(), 7, Placement.END, 3)));
		assertFalse("other byte", c.matches(code("041a.org", Placement.END, 3)));
		assertFalse("other placement", c.matches(code("041a.com", Placement.STRETCH, 3)));
		assertFalse("other position", c.matches(code("041a.com", Placement.END, 1)));
	}

	@Test
	public void choiceFallsBackToTheDefault()
	{
		ChoiceModel m = new ChoiceModel();
		m.addItem(29, 102);
		m.addItem(30, 101);
		m.setDefaultValue(101);
		m.setValue(102);
		assertEquals(102, m.getValue());
		assertEquals(0, m.findPosition());
		assertEquals(29, m.getSubText());

		m.setValue(999);
		assertEquals("not an option", 101, m.getValue());
		assertEquals(1, m.findPosition());
		assertEquals(30, m.getSubText());

		m.selectIndex(0);
		assertEquals(102, m.getValue());
		m.selectIndex(2);
		m.selectIndex(-1);
		assertEquals("out of range ignored", 102, m.getValue());

		m.setDefaultValue(7);
		m.setValue(8);
		assertEquals("a default that is no option", -1, m.findPosition());
		assertEquals(0, m.getSubText());
	}

	@Test
	public void softKeyBarDispatchesKeysToEnabledChildren()
	{
		LayoutContainer bar = new LayoutContainer();
		bar.addChild(10004, 3, ResultCode.CLOSE);
		bar.addChild(10006, 2, ResultCode.OPEN);
		bar.addChild(10005, 8, ResultCode.SAVE);
		assertSame(Code2.FOUR, ((Settings) bar.getChild(0)).anchor);
		assertSame(Code2.SIX, ((Settings) bar.getChild(1)).anchor);
		assertEquals(10004, bar.dispatchKey(ResultCode.CLOSE));
		assertEquals(10006, bar.dispatchKey(ResultCode.OPEN));
		assertEquals(10005, bar.dispatchKey(ResultCode.SAVE));
		assertEquals(0, bar.dispatchKey(ResultCode.LOAD));

		bar.getChild(1).setEnabled(false);
		assertEquals("disabled", 0, bar.dispatchKey(ResultCode.OPEN));

		bar.addChild(20000, 4, ResultCode.CLOSE);
		assertEquals("the earlier one", 10004, bar.dispatchKey(ResultCode.CLOSE));
		bar.getChild(3).setSelected(true);
		assertEquals("the selected one", 20000, bar.dispatchKey(ResultCode.CLOSE));

		bar.getChild(0).setRepeatable(true);
		bar.getChild(2).setEnabled(false);
		assertEquals("repeatable answers fire", 10004, bar.dispatchKey(ResultCode.SAVE));

		bar.setRunning(false);
		assertEquals("not running", 0, bar.dispatchKey(ResultCode.CLOSE));
		assertNull(bar.getChild(-1));
		assertNull(bar.getChild(4));
		assertNotNull(bar.getChild(3));
	}
}
