public class IntEntry extends ConfigEntry
{
	int value = 0;
	public IntEntry( Context _key, int _value)
	{
		super(_key);
		state = 1;
		value = _value;
	}

	public boolean acceptInt( int _value)
	{
		state = 1;
		value = _value;
		return true;
	}

	public boolean readInt(IntRef _value) 
	{
		if ( state != 0 ) 
		{
			_value.value = value;
			if ( ChoiceModel.loopBreak == false )
			{
				return true;
			}
		}
		return false; 
	}
}
