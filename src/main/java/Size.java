public class Size
{
	public int width;
	public int height;
	public Size()
	{
		width = 0;
		height = 0;
	}
	public Size( int _width, int _height)
	{
		width = _width;
		height = _height;
	}

	public Size( Size _size)
	{
		width = _size.width;
		height = _size.height;
	}
}
