// Rectangle given by its top left corner and its size
public class Rect
{
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;

	public Rect()
	{
	}

	public Rect(Rect r)
	{
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}

	public Rect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect(Point position, Size size)
	{
		this(position.x, position.y, size.width, size.height);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public Size getSize()
	{
		return new Size(width, height);
	}

	public Point getPosition()
	{
		return new Point(x, y);
	}

	public Point getTopRight()
	{
		return new Point(x + width - 1, y);
	}

	public Point getBottomRight()
	{
		return new Point(x + width - 1, y + height - 1);
	}

	public Point getBottomLeft()
	{
		return new Point(x, y + height - 1);
	}

	// Move by the given offset
	public void translate(Size offset)
	{
		x += offset.width;
		y += offset.height;
	}

	// Change the size by the given amount (negative values shrink)
	public void grow(Size amount)
	{
		width += amount.width;
		height += amount.height;
	}

	public boolean contains(Point p)
	{
		return p.x >= x && p.x < x + width && p.y >= y && p.y < y + height;
	}
}
