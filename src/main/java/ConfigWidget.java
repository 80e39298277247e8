/**
 * Slot2 whose serverCode Buffer is rebuilt from stringSet when that argument is non-null.
 */
public class ConfigWidget extends Slot2
{
	public ConfigWidget(Code code, Buffer stringSet)
	{
		super(code);
		if(stringSet != null)
		{
			serverCode = new Buffer(stringSet);
		}
	}

	public Buffer serverCode = new Buffer();
}
