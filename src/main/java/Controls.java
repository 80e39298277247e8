// The soft keys of the current screen
public class Controls
{
	static LayoutContainer keys()
	{
		return ((GameScreen) MainMidlet.getController().current).fixedMenu;
	}

	public static ImageItem2 get(int index)
	{
		return keys().getChild(index);
	}

	// Command of the soft key that the key hits, 0 if none
	public static int getKeyCode(ResultCode key)
	{
		return keys().dispatchKey(key);
	}

	// Command of the soft key that the pointer hits, 0 if none
	public static int getPointerCode(ResultCode event, int x, int y)
	{
		return keys().dispatchMouse(event, x, y);
	}
}
