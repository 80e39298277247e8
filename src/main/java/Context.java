// Key of a ParameterStore entry
public class Context
{
	public int index = 0;

	public static final Context DEFAULT = new Context(0);
	public static final Context CONFIG_ISDN = new Context(1);
	public static final Context TAG_SERVER_URL = new Context(2);
	public static final Context VCARD_SERVER_URL = new Context(3);
	public static final Context PORTAL_URL = new Context(4);
	public static final Context CONFIG_ACL = new Context(5);
	public static final Context CONFIG_THUMBNAIL_PROVIDER = new Context(6);	// parser flags of END and STRETCH codes
	public static final Context CONFIG_THUMBNAIL_ENCODING = new Context(7);	// parser flags of MIDDLE codes
	public static final Context CONFIG_CAMERA_PROVIDER = new Context(8);	// default sound
	public static final Context CONFIG_CAMERA_ENCODING = new Context(9);	// default vibration
	public static final Context CONFIG_MODE = new Context(10);		// default language
	public static final Context CONFIG_SECOND_MODE = new Context(11);	// operator language
	public static final Context CONFIG_MAX_RESULTS = new Context(12);	// history size
	public static final Context CONFIG_PROGRESS = new Context(13);
	public static final Context CONFIG_PROGRESS_TIME = new Context(14);
	public static final Context CONFIG_REDIRECT = new Context(15);
	public static final Context CONFIG_LOCK_PASS_VERSION = new Context(16);	// menu letters
	public static final Context CONFIG_EMPTY = new Context(17);		// profile

	Context(int index)
	{
		this.index = index;
	}
}
