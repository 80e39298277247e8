/**
 * Defines eight shared constants with values 0 to 7. The constructor has package access, so code
 * outside the package uses these instances instead of making new ones.
 */
public class StatusCode
{
	public int value = 0;
	
	public static final StatusCode TYPE_ZERO = new StatusCode(0);
	public static final StatusCode TYPE_ONE = new StatusCode(1);
	public static final StatusCode TYPE_TWO = new StatusCode(2);
	public static final StatusCode TYPE_THREE = new StatusCode(3);
	public static final StatusCode TYPE_FOUR = new StatusCode(4);
	public static final StatusCode TYPE_FIVE = new StatusCode(5);
	public static final StatusCode TYPE_SIX = new StatusCode(6);
	public static final StatusCode TYPE_SEVEN = new StatusCode(7);
	
	StatusCode(int value)
	{
		this.value = value;
	}
}
