// RGB color
public class Color
{
	public int red = 0;
	public int green = 0;
	public int blue = 0;

	public Color()
	{
	}

	public Color(int red, int green, int blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
