/**
 **	Serves as an enum for result code
 *
 */
public class ResultCode
{
   /**
    * Holds the numeric value; Object.equals is not overridden, so two instances with the same code
    * differ unless compared by this field.
    */
   public int code = 0;

   // Pre-defined result codes
   public static final ResultCode NONE = new ResultCode (0);
   /**
    * Codes from 1000 up name actions and events, kept apart from the error block at 2000 and the
    * media block at 3000.
    */
   public static final ResultCode CLOSE = new ResultCode (1000);
   public static final ResultCode OPEN = new ResultCode (1001);
   public static final ResultCode SAVE = new ResultCode (1002);
   public static final ResultCode LOAD = new ResultCode (1003);
   public static final ResultCode RETRY = new ResultCode (1004);
   public static final ResultCode CANCEL = new ResultCode (1005);
   public static final ResultCode TIMEOUT = new ResultCode (1006);
   public static final ResultCode BUSY = new ResultCode (1007);
   public static final ResultCode ABORT = new ResultCode (1008);
   public static final ResultCode PAUSE = new ResultCode (1009);
   public static final ResultCode RESUME = new ResultCode (1010);
   public static final ResultCode SKIP = new ResultCode (1011);
   public static final ResultCode REFRESH = new ResultCode (1012);
   public static final ResultCode SELECT = new ResultCode (1013);
   public static final ResultCode EXPAND = new ResultCode (1014);
   public static final ResultCode COLLAPSE = new ResultCode (1015);
   public static final ResultCode SCROLL = new ResultCode (1016);
   public static final ResultCode DRAG = new ResultCode (1017);
   public static final ResultCode DROP = new ResultCode (1018);
   public static final ResultCode FOCUS = new ResultCode (1019);
   public static final ResultCode BLUR = new ResultCode (1020);
   public static final ResultCode ENTER = new ResultCode (1021);
   public static final ResultCode EXIT = new ResultCode (1022);
   /**
    * Codes from 2000 mark kinds of failure, so a range check on code can tell them from the action
    * codes above.
    */
   public static final ResultCode NETWORK_ERROR = new ResultCode (2000);
   public static final ResultCode AUTH_ERROR = new ResultCode (2001);
   public static final ResultCode PERMISSION_ERROR = new ResultCode (2002);
   public static final ResultCode STORAGE_ERROR = new ResultCode (2003);
   /**
    * The media codes start at 3000, one block above the errors.
    */
   public static final ResultCode MEDIA_START = new ResultCode (3000);
   public static final ResultCode MEDIA_STOP = new ResultCode (3001);
   public static final ResultCode MEDIA_PAUSE = new ResultCode (3002);
   public static final ResultCode MEDIA_END = new ResultCode (3003);
   /**
    * Key codes start at 10000, well clear of every lower group, with the unknown key alone at
    * 20000.
    */
   public static final ResultCode KEY_UP = new ResultCode (10000);
   public static final ResultCode KEY_DOWN = new ResultCode (10001);
   public static final ResultCode KEY_LEFT = new ResultCode (10002);
   public static final ResultCode KEY_RIGHT = new ResultCode (10003);
   public static final ResultCode KEY_FIRE = new ResultCode (10004);
   public static final ResultCode KEY_SOFT = new ResultCode (10005);
   public static final ResultCode UNKNOWN_KEY = new ResultCode (20000);


   /**
    * Static, so one flag is shared by the whole class rather than held per code; it starts false.
    */
   public static boolean enabled;


   /**
    **	A result code contains a code value
    */
   ResultCode (int code)
   {
      // Package-private, so only classes in the same package can add instances; each call makes a
      // new object, distinct from the shared constants even when the code is equal.
      this.code = code;
   }
}
