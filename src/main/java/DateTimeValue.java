// Date and time of day; all zero while unset
public class DateTimeValue
{
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public int hour = 0;
	public int minute = 0;
	public int second = 0;

	public DateTimeValue()
	{
	}

	public DateTimeValue(DateTimeValue other)
	{
		this(other.year, other.month, other.day, other.hour, other.minute, other.second);
	}

	public DateTimeValue(int year, int month, int day, int hour, int minute, int second)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public boolean isSet()
	{
		return year != 0 || month != 0 || day != 0;
	}

	// A real calendar date with a time of day inside 00:00 .. 23:59
	public boolean isValid()
	{
		if (month < 1 || month > 12 || day < 1)
			return false;
		int days = 31;
		if (month == 4 || month == 6 || month == 9 || month == 11)
			days = 30;
		if (month == 2)
			days = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) ? 29 : 28;
		return day <= days && hour >= 0 && hour < 24 && minute >= 0 && minute < 60;
	}

	public void reset()
	{
		year = 0;
		month = 0;
		day = 0;
		hour = 0;
		minute = 0;
		second = 0;
	}
}
