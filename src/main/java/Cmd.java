/**
 * Integer command constants compared by identity: NONE carries code 0 and KEY_0 through KEY_10
 * carry 100 to 110, so a key's code minus 100 gives its number.
 */
class Cmd
{
    public int code = 0 ;
    Cmd( int c )
    {
	code = c;
    }

    public static final Cmd NONE    = new Cmd( 0 );

    public static final Cmd KEY_0   = new Cmd( 100 );
    public static final Cmd KEY_1   = new Cmd( 101 );
    public static final Cmd KEY_2   = new Cmd( 102 );
    public static final Cmd KEY_3   = new Cmd( 103 );
    public static final Cmd KEY_4   = new Cmd( 104 );
    public static final Cmd KEY_5   = new Cmd( 105 );
    public static final Cmd KEY_6   = new Cmd( 106 );
    public static final Cmd KEY_7   = new Cmd( 107 );
    public static final Cmd KEY_8   = new Cmd( 108 );
    public static final Cmd KEY_9   = new Cmd( 109 );
    public static final Cmd KEY_10  = new Cmd( 110 );
}
