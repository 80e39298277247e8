// Input mode of a ScrollableText
public class InputMode
{
	public int value = 0;

	public static final InputMode DEFAULT = new InputMode(0);
	public static final InputMode ONE = new InputMode(1);

	InputMode(int value)
	{
		this.value = value;
	}
}
