/**
 * Note result (vNote): title, location and date
 */
public class Event extends Slot2
{
	public Buffer title = new Buffer();
	public Buffer location = new Buffer();
	public DateTimeValue time = new DateTimeValue();

	public Event(Buffer data, Buffer title, Buffer location, DateTimeValue time)
	{
		super(Code.VALUE_11, data);
		if (title != null)
		{
			this.title = new Buffer(title);
		}
		if (location != null)
		{
			this.location = new Buffer(location);
		}
		if (time != null)
		{
			this.time = new DateTimeValue(time);
		}
	}
}
