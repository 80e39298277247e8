/**
 * Screen that draws an ItemList menu inside contentRect and switches the title text according to
 * the menu state. layout and refresh size the menu, and paint runs updateState and then draws the
 * content, the menu and the popup between beginPaint and endPaint. Key and pointer input first
 * closes an active edit, then goes to the superclass, then to the menu, and the menu's result code
 * is passed to notifyHost. handlePointer also calls Strings.getInstance().play() when channel 2's
 * setting reads 202.
 */
public class PreviewScreen extends GameScreen
{
	public PreviewScreen(ChannelSet host)
	{
		super();
		
		display = host;
		menu = new ItemList(display);
	}
	
	ChannelSet display = null;
	
	ItemList menu = null;
	int step = 0;
	
	
	public void layout()
	{
		setTitle(23, 13);

		super.layout();
		
		dispatchFixed(10006, 2, ResultCode.CLOSE);
		dispatchFixed(10004, 3, ResultCode.OPEN);

		KindHolder result = new KindHolder();
		App.getResponses().forSelectKey(result);
		if(result.kind == Kind.ALIGN_RIGHT)
		{
			Controls.get(0).setVisible(false);
			Controls.get(0).setEnabled(false);
		}
		
		menu.setBounds(contentRect);
		menu.setAlignment(Code2.TWO);
		menu.setOrigin(new Color(0, 0, 0));
		menu.setFrameSizes(4, 4);
		menu.setSingleStyle(new Color(150, 150, 150), true);

		menu.setSizeProvider(App.getDefaultFont());
		menu.setOffset(14, 0);
		
		if(renderer != null)
			renderer.repaint();
	}
   
   	public void refresh()
   	{
		super.refresh();
		menu.setFrameSizes(4, 4);
		menu.setBounds(contentRect);
	}
   
    public void onStop()
    {
		super.onStop();
    }
    
    public void paint()
    {
		if(renderer == null)
			return;
		
		renderer.beginPaint();
		
		updateState();
		
		drawContent();
		if(menu != null)
			menu.draw(renderer);
		drawPopup();

		renderer.endPaint();
    }
	
	public boolean handleEvent(ResultCode event)
	{
		if(Controls.getKeyCode(event) == 10004 && menu.isEditing())
		{
			menu.setEditing(false);
			renderer.repaint();
			return true;
		}

		if(super.handleEvent(event))
			return true;

		int result = menu.handleKey(event);

		switch(result)
		{
		case 0:
			// Code 0 with blinkState clear reports the event as unhandled; otherwise the code
			// still goes to notifyHost.
			if(!blinkState)
				return false;
			break;
		
		case 10003:
		case 10005:
			notifyHost(result);
			Controls.get(0).setText(2);
			Controls.get(1).setText(3);
			renderer.repaint();
			return true;
		
		default:
			break;
		}
		
		notifyHost(result);
		return true;
	}
   
	public boolean handlePointer(ResultCode event, int x, int y)
	{
		ChoiceHolder result = new ChoiceHolder();
		host.getSettings().bindChannel(2, result);

		if(Controls.getPointerCode(event, x, y) == 10004 && menu.isEditing())
		{
			if(result.choice.getValue() == 202)
				Strings.getInstance().play();

			menu.setEditing(false);
			renderer.repaint();
			return true;
		}

		if(super.handlePointer(event, x, y))
			return true;

		int code = menu.handlePointer(event, x, y);

		switch(code)
		{
		case 0:
			if(!blinkState)
				return false;
			break;
		
		case 10003:
		case 10005:
			notifyHost(code);
			Controls.get(0).setText(2);
			Controls.get(1).setText(3);

			if(result.choice.getValue() == 202)
				Strings.getInstance().play();

			renderer.repaint();
			return true;
		
		default:
			break;
		}

		notifyHost(code);
		return true;
	}
   
	/**
	 * While editing, step is the selected index plus one, so index 1 gives the title pair (27,
	 * 20), and index 3 or more matches no case and leaves the title as it is. With blinkState set,
	 * step becomes 0 and each case falls through, ending on (20, 21).
	 */
	void updateState()
	{
		boolean update = blinkState;

		if(menu.isEditing())
		{
			step = menu.getSelectedIndex() + 1;

			if(update)
				step = 0;
		}
		else
			step = 0;

		switch(step)
		{
		case 0:
			setTitle(23, 13);
			if(!update)
				break;
			
		case 1:
			setTitle(25, 19);
			if(!update)
				break;
		
		case 2:
			setTitle(27, 20);
			if(!update)
				break;

		case 3:
			setTitle(20, 21);
			break;
		}
	}
    
}
