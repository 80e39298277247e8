public class Dimension
{
	public int width;
	public int height;
	public Dimension()
	{
		width = 0;
		height = 0;
	}
	public Dimension( int _width, int _height)
	{
		width = _width;
		height = _height;
	}
}
