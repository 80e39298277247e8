// Base of the screen widgets: bounds, anchor inside the bounds, visible, enabled and selected state
public class Settings
{
	// Guards, never set
	public static int counter = 0;
	public static int guard = 0;
	public static int launches = 0;
	public static int blinkMode = 0;

	Rect bounds = new Rect();
	Code2 anchor = Code2.FIVE;
	boolean visible = true;
	boolean enabled = true;
	boolean selected = false;

	public void draw(Canvas2 canvas)
	{
	}

	// Command of a key, 0 if none
	public int handleKey(ResultCode key)
	{
		return 0;
	}

	// Command of a pointer event, 0 if none
	public int handlePointer(ResultCode event, int x, int y)
	{
		return 0;
	}

	public Rect getBounds()
	{
		return new Rect(bounds);
	}

	public void setBounds(Rect rect)
	{
		bounds = new Rect(rect);
	}

	public Rect contentBounds()
	{
		return new Rect(bounds);
	}

	// Anchor of the content inside the bounds, as Painter reads it (1..9, 0 = centre)
	public void setAlignment(Code2 anchor)
	{
		this.anchor = anchor;
	}

	public Code2 getAlignment()
	{
		return anchor;
	}

	// Styles that a container hands on to its children
	public void setFont(Code2 align)
	{
	}

	public void setColor(Color color)
	{
	}

	public void setBorder(SizeProvider font)
	{
	}

	public void setAlignment(StatusCode wrap)
	{
	}

	public Code2 getTextAlign()
	{
		return Code2.FIVE;
	}

	public SizeProvider getFont()
	{
		return App.getDefaultFont();
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setVisibleAll(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setEnabledAll(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public boolean isSelected()
	{
		return selected;
	}

	// Position of a content of the given size inside the rect at the given anchor
	public Point align(Rect rect, Size size, Code2 anchor)
	{
		Point p = new Point(rect.x + (rect.width - size.width) / 2, rect.y + (rect.height - size.height) / 2);
		switch (anchor.value)
		{
			case 1:
			case 4:
			case 7:
				p.x = rect.x;
				break;
			case 3:
			case 6:
			case 9:
				p.x = rect.x + rect.width - size.width;
				break;
			default:
				break;
		}
		switch (anchor.value)
		{
			case 1:
			case 2:
			case 3:
				p.y = rect.y;
				break;
			case 7:
			case 8:
			case 9:
				p.y = rect.y + rect.height - size.height;
				break;
			default:
				break;
		}
		return p;
	}
}
