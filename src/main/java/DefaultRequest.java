/**
 * Message of type Code.VALUE_14 without further data
 * 
 */
public class DefaultRequest extends Slot2
{

	/**
	 * Constructor
	 */
	public DefaultRequest()
	{
		super(Code.VALUE_14);
	}
}
