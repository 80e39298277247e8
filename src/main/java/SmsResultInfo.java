/**
 * SMS result: the number and the text to send
 */
public class SmsResultInfo extends Slot2
{
	public Buffer number = new Buffer();
	public Buffer text = new Buffer();

	public SmsResultInfo(Buffer title, Buffer number, Buffer text)
	{
		super(Code.VALUE_3, title);
		if (number != null)
		{
			this.number = new Buffer(number);
		}
		if (text != null)
		{
			this.text = new Buffer(text);
		}
	}
}
