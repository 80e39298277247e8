/**
 * Builds a Slot2 tagged Code.VALUE_10 that adds three text fields and two date fields. A non-null
 * argument replaces the empty default with a new object built from it, and a null argument leaves
 * the default in place.
 */
public class ParamBlock extends Slot2
{
	public Buffer summary = new Buffer();
	public DateTimeValue start = new DateTimeValue();
	public DateTimeValue end = new DateTimeValue();
	public Buffer location = new Buffer();
	public Buffer attendee = new Buffer();
	
	public ParamBlock(
		Buffer data,
		Buffer summary,
		DateTimeValue start,
		DateTimeValue end,
		Buffer location,
		Buffer attendee)
	{
		super(Code.VALUE_10, data);
		int counter = Slot2.count;
		if(summary != null){
			this.summary = new Buffer(summary);
		}
		if(start != null){
			this.start = new DateTimeValue(start);
		}
		if(end != null){
			this.end = new DateTimeValue(end);
		}
		if(location != null){
			this.location = new Buffer(location);
		}
		if(attendee != null){
			this.attendee = new Buffer(attendee);
		}
		// Bumps the shared Slot2.count only when Settings.counter is nonzero.
		if(Settings.counter != 0){
			counter++;
			Slot2.count = counter;
		}
	}
}
