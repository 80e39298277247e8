// Soft key bar: its keys (ImageItem2) lie in a bar at the bottom of the area, the left soft key on the left,
// the right one on the right and the fire key in the middle; a key or pointer event gives the command of the key it hits
public class LayoutContainer extends Settings
{
	BcList children = new BcList();		// Link
	Rect area = new Rect();
	SpriteLayer background = null;
	boolean running = true;
	Code2 textAlign = Code2.FIVE;
	Color textColor = new Color();
	SizeProvider font = null;
	StatusCode wrap = StatusCode.TYPE_ONE;
	int offsetX = 0;
	int offsetY = 0;

	public void updateLayout(Rect area)
	{
		this.area = new Rect(area);
		relayout();
	}

	public void setBackground(int resId)
	{
		background = new SpriteLayer(resId);
		relayout();
	}

	public void setOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).setOffset(x, y);
	}

	// Text alignment of the keys
	public void setFont(Code2 align)
	{
		textAlign = align;
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).setAlignment(align);
	}

	public void setColor(Color color)
	{
		textColor = color;
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).setAnchor(color);
	}

	public void setBorder(SizeProvider font)
	{
		this.font = font;
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).setSizeProvider(font);
		relayout();
	}

	public void setAlignment(StatusCode wrap)
	{
		this.wrap = wrap;
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).setScaleMode(wrap);
	}

	// The bar: as high as its background, or as a line of text
	void relayout()
	{
		int height = 0;
		if (background != null && background.sprite != null)
			height = background.sprite.getSize().height;
		else if (font != null)
		{
			IntRef h = new IntRef();
			font.measureHeight(h);
			height = h.value + 2 * offsetY;
		}
		bounds = new Rect(area.x, area.y + area.height - height, area.width, height);
		if (background != null)
		{
			background.setBounds(bounds);
			background.setAlignment(anchor);
		}
		for (int i = 0; i < getChildCount(); i++)
			getChild(i).setBounds(bounds);
	}

	public Rect getSize()
	{
		return new Rect(bounds);
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	public boolean addChild(int command, int textId, ResultCode key)
	{
		ImageItem2 item = new ImageItem2(command, textId, key);
		item.setBounds(bounds);
		item.setAlignment(textAlign);
		item.setAnchor(textColor);
		item.setSizeProvider(font);
		item.setScaleMode(wrap);
		item.setOffset(offsetX, offsetY);
		// Its place in the bar (the anchor of Settings, which ImageItem2 reads)
		if (key == ResultCode.CLOSE)
			((Settings) item).anchor = Code2.FOUR;
		else if (key == ResultCode.OPEN)
			((Settings) item).anchor = Code2.SIX;
		children.add(new Link(this, item));
		return true;
	}

	public ImageItem2 getChild(int index)
	{
		if (index < 0 || index >= children.size())
			return null;
		return ((Link) children.get(index)).target;
	}

	public int getChildCount()
	{
		return children.size();
	}

	public int dispatchKey(ResultCode key)
	{
		return dispatch(key, 0, 0, false);
	}

	public int dispatchMouse(ResultCode event, int x, int y)
	{
		return dispatch(event, x, y, true);
	}

	// Selected keys lie on top of the others: they are asked first and drawn last
	int dispatch(ResultCode event, int x, int y, boolean pointer)
	{
		if (!running)
			return 0;
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				ImageItem2 item = getChild(i);
				if (item.isSelected() == (pass == 0))
				{
					int command = pointer ? item.handlePointer(event, x, y) : item.handleKey(event);
					if (command != 0)
						return command;
				}
			}
		}
		return 0;
	}

	public void draw(Canvas2 canvas)
	{
		if (background != null)
			background.draw(canvas);
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				ImageItem2 item = getChild(i);
				if (item.isSelected() == (pass == 1))
					item.draw(canvas);
			}
		}
	}
}
