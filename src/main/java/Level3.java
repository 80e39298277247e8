public class Level3
{
	public int value = 0;
	public static final Level3 LOW = new Level3( 0 );
	public static final Level3 MEDIUM = new Level3( 1);
	public static final Level3 HIGH = new Level3( 2 );
	Level3( int _value)
	{
		value = _value;
	}
}
