public class ConfigWidget extends Slot2
{
	public ConfigWidget(Code code, Buffer stringSet)
	{
		super(code);
		if(stringSet != null)
		{
			settings = new Buffer(stringSet);
		}
	}

	public Buffer settings = new Buffer();
}
