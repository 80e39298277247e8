// Result of a code: the type's icon and title, the decoded text and a button for each action
public class CodeScreen extends GameScreen
{
	Slot2 result;
	int icon;
	int title;
	int[] actions;			// text ids of the buttons, which are their commands too
	TextBox text = new TextBox();
	NavigableGroup buttons = new NavigableGroup();

	public CodeScreen(Slot2 result, int icon, int title, int[] actions)
	{
		this.result = result;
		this.icon = icon;
		this.title = title;
		this.actions = actions;
	}

	public void layout()
	{
		setTitle(icon, title);
		setPadding();
		super.layout();
		if (actions.length > 0)
			dispatchFixed(10006, 2, ResultCode.CLOSE);
		dispatchFixed(10004, 3, ResultCode.OPEN);
		for (int i = 0; i < actions.length; i++)
			buttons.addItem(actions[i], actions[i], 5, 4);
		buttons.selectIndex(0);
		text.setAlignment(Code2.ONE);
		text.setVerticalAlign(StatusCode.TYPE_ONE);
		text.setFontColor(new Color(0, 0, 0));
		text.setFont(App.getDefaultFont());
		text.setWrapMode(Priority.THREE);
		text.setTextAlign(Code2.ONE);
		place();
		text.setText(MessageEncoder.encodeMessage(result, true));
		if (renderer != null)
			renderer.repaint();
	}

	// The buttons at the bottom of the content, the text above them
	void place()
	{
		Provider button = DataManager.getInstance().getImage(5);
		int height = actions.length * (button != null ? button.getSize().height * 3 / 2 : 0);
		Rect textRect = new Rect(contentRect);
		textRect.height -= height;
		buttons.setBounds(new Rect(contentRect.x, textRect.y + textRect.height, contentRect.width, height));
		text.setBounds(textRect);
		text.setScrollButtons(2, 1, arrowRect);
	}

	public void refresh()
	{
		super.refresh();
		place();
	}

	public void paint()
	{
		if (renderer == null)
			return;
		renderer.beginPaint();
		drawContent();
		text.draw(renderer);
		buttons.draw(renderer);
		drawPopup();
		renderer.endPaint();
	}

	public boolean handleEvent(ResultCode event)
	{
		if (super.handleEvent(event))
			return true;
		if (text.handleKey(event) == 10005)
		{
			renderer.repaint();
			return true;
		}
		return buttons.count() > 0 && command(buttons.handleKey(event));
	}

	public boolean handlePointer(ResultCode event, int x, int y)
	{
		if (super.handlePointer(event, x, y))
			return true;
		if (text.handlePointer(event, x, y) == 10005)
		{
			renderer.repaint();
			return true;
		}
		return buttons.count() > 0 && command(buttons.handlePointer(event, x, y));
	}

	boolean command(int code)
	{
		if (code == 0)
			return false;
		if (code == 10004)
			renderer.repaint();
		else
			notifyHost(code);
		return true;
	}
}
