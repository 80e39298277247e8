public class ConfigEntry
{
	Context key = Context.DEFAULT;
	int state = 0; // non-zero when the value is valid
	public ConfigEntry( Context _key)
	{
		key = _key;
		state = 0;
	}
	public boolean acceptInt( int _value)
	{
		return false;
	}

	public boolean acceptText( Buffer _value)
	{
			return false;
	}
	public boolean readInt(IntRef _value)
	{
			return false;
	}
	public boolean readText(Bytes _value)
	{
		return false;
	}
}
