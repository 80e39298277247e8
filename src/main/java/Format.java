// Capture format of the camera: DEFAULT snaps by itself, FULL waits for the Capture key
public class Format
{
	public int value = 0;

	public static final Format DEFAULT = new Format(0);
	public static final Format FULL = new Format(1);

	Format(int value)
	{
		this.value = value;
	}
}
