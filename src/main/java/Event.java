/**
 * Note result (vNote): summary, description and date
 */
public class Event extends Slot2
{
	public Buffer summary = new Buffer();
	public Buffer description = new Buffer();
	public DateTimeValue date = new DateTimeValue();

	public Event(Buffer title, Buffer summary, Buffer description, DateTimeValue date)
	{
		super(Code.VALUE_11, title);
		if (summary != null)
		{
			this.summary = new Buffer(summary);
		}
		if (description != null)
		{
			this.description = new Buffer(description);
		}
		if (date != null)
		{
			this.date = new DateTimeValue(date);
		}
	}
}
