/**
 * Renders a screen made of a header, a top label, four optional edge sprites, an optional title
 * bar and a fixed bottom menu, with a popup text box and its own row of keys drawn over them.
 * layout() creates the sprites and carves contentRect out of the screen area by subtracting each
 * decoration in turn. refresh() repeats that geometry on the sprites layout() created, so layout()
 * must run first. While a popup is open, key and pointer events go to the popup keys and then the
 * text box; otherwise they go to the fixed menu. Any nonzero result is passed to the host's
 * onCommand, and popups without keys are closed by popupTimer, whose onEvent reports 10001.
 */
public class GameScreen implements Screen, Callback2
{
	AppController host;
	TextBox popup;
	LayoutContainer popupKeys;
	/**
	 * Created once in the constructor with this screen as its callback; started only for popups
	 * without keys and stopped by closePopup.
	 */
	Animation popupTimer;
	Canvas2  renderer;
	LayoutContainer fixedMenu;
	/**
	 * Screen area filled in by forLayout; every other rectangle here is derived from it.
	 */
	Rect area;
	/**
	 * What is left after the top label, menu, edge sprites, title bar and margin are removed;
	 * popups are placed inside it.
	 */
	Rect contentRect;
	Rect menuRect;
	/**
	 * The fixed menu's bounds shrunk by 2 at top and bottom, handed to the popup for its scroll
	 * buttons.
	 */
	Rect arrowRect;
	SpriteLayer topLabel;
	SpriteLayer header;
	/**
	 * When false, the four edge sprites are not created, laid out or drawn.
	 */
	boolean hasExtras;
	SpriteLayer buttonOne;
	SpriteLayer buttonTwo;
	SpriteLayer buttonThree;
	SpriteLayer buttonFour;
	SpriteLayer titleIcon;
	Buffer titleText;
	Rect titleBarRect;
	/**
	 * Inset taken off each side of contentRect; 0 until setPadding sets it to 3.
	 */
	int margin;
	/**
	 * Shared by all instances; layout() flips it when Settings.blinkMode is nonzero, and
	 * drawContent, setTitle and setTitleIcon act differently while it is set.
	 */
	public static boolean blinkState;
	
	public GameScreen()
	{
		this.host = null;
		this.popup = null;
		this.area = new Rect();
		this.contentRect = new Rect();
		this.menuRect = new Rect();
		this.arrowRect = new Rect();
		this.topLabel = null;
		this.header = null;
		this.hasExtras = true;
		this.buttonOne = null;
		this.buttonTwo = null;
		this.buttonThree = null;
		this.buttonFour = null;
		this.titleIcon = null;
		this.titleText = new Buffer();
		this.titleBarRect = new Rect();
		this.margin = 0;
		
		this.popupKeys = new LayoutContainer();
		this.popupTimer = Ticker.create(3000, false, this);
		this.fixedMenu = new LayoutContainer();
		
		this.renderer = Painter.create();
	}
	
	@Override
	public void setHost(AppController controller)
	{
		this.host = controller;
	}
	
	@Override
	public void paint()
	{
		Canvas2 pCanvas = this.renderer;
		
		// Content is painted before the popup inside one begin/end bracket, so the popup and its
		// keys overdraw the screen.
		pCanvas.beginPaint();
		this.drawContent();
		this.drawPopup();
		pCanvas.endPaint();
	}
	
	@Override
	public void layout()
	{
		// Read before the toggle at the end, so the title-icon alignment below uses the value from
		// before this call.
		boolean isBlinkOn = GameScreen.blinkState;

		Selection selection = new Selection();
		App.getResponses().forLayout(selection);
		this.area = selection.range; 

		// Both containers get the same area but are styled differently: black text offset 10,3 for
		// the menu, yellow text offset 3,3 for the popup keys.
		this.fixedMenu.updateLayout(this.area);
		this.fixedMenu.setFont(Code2.EIGHT);
		this.fixedMenu.setAlignment(Code2.FIVE);
		this.fixedMenu.setColor(new Color(0, 0, 0));
		this.fixedMenu.setBorder(App.getDefaultFont());
		this.fixedMenu.setAlignment(StatusCode.TYPE_ONE);
		this.fixedMenu.setOffset(10, 3);
		this.fixedMenu.setBackground(12);

		this.popupKeys.updateLayout(this.area);
		this.popupKeys.setFont(Code2.EIGHT);
		this.popupKeys.setAlignment(Code2.FIVE);
		this.popupKeys.setColor(new Color(255, 255, 0));
		this.popupKeys.setBorder(App.getDefaultFont());
		this.popupKeys.setAlignment(StatusCode.TYPE_ONE);
		this.popupKeys.setOffset(3, 3);
		this.popupKeys.setBackground(12);

		// Header, top label, side sprites and title bar shrink the content area in turn
		this.header = new SpriteLayer(3);
		this.header.setBounds(this.area);
		this.header.setAlignment(Code2.FIVE);
		
		this.topLabel = new SpriteLayer(10);
		this.topLabel.setBounds(this.area);
		this.topLabel.setAlignment(Code2.TWO);
		
		// Example: a 240x320 area, a 20-high top label and a 30-high menu give y 20 and height
		// 270; edge sprites 10 and 12 high, then 8 and 6 wide, bring it to y 30, height 248, x 8,
		// width 226.
		this.contentRect = new Rect(this.area);
		this.contentRect.y = this.contentRect.y + this.topLabel.computeBounds().getHeight();
		this.contentRect.height = this.contentRect.height - (this.topLabel.computeBounds().getHeight() + this.fixedMenu.getSize().getHeight());

		this.menuRect = new Rect(this.fixedMenu.getSize());
		
		this.arrowRect = new Rect(this.fixedMenu.getBounds());
		this.arrowRect.y = this.arrowRect.y + 2;
		this.arrowRect.height = this.arrowRect.height - 4;
		
		if (this.hasExtras)
		{
			this.buttonOne = new SpriteLayer(9);
			this.buttonOne.setBounds(this.contentRect);
			this.buttonOne.setAlignment(Code2.TWO);
			
			this.buttonTwo = new SpriteLayer(6);
			this.buttonTwo.setBounds(this.contentRect);
			this.buttonTwo.setAlignment(Code2.EIGHT);
			
			this.contentRect.y = this.contentRect.y + this.buttonOne.computeBounds().getHeight();
			this.contentRect.height = this.contentRect.height - (this.buttonOne.computeBounds().getHeight() + this.buttonTwo.computeBounds().getHeight());
			
			this.buttonThree = new SpriteLayer(7);
			this.buttonThree.setBounds(this.contentRect);
			this.buttonThree.setAlignment(Code2.FOUR);

			this.buttonFour = new SpriteLayer(8);
			this.buttonFour.setBounds(this.contentRect);
			this.buttonFour.setAlignment(Code2.SIX);
			this.contentRect.x = this.contentRect.x + this.buttonThree.computeBounds().getWidth();
			this.contentRect.width = this.contentRect.width - (this.buttonThree.computeBounds().getWidth() + this.buttonFour.computeBounds().getWidth());
			Slot currentSlot = new Slot();
			App.getResponses().forScreen(currentSlot);
			// For this slot target the area grows back by 8 at top and bottom, overlapping the
			// edge sprites; refresh() does not repeat this step.
			if (currentSlot.target == StatusCode.TYPE_SIX)
			{
				this.contentRect.y = this.contentRect.y - 8;
				this.contentRect.height = this.contentRect.height +16;
			}
		}
		
		// A title bar exists only if setTitle or setTitleIcon ran earlier. The bar is the icon
		// height plus a fifth, indented by a twentieth: a 20-high icon gives a 24-high bar shifted
		// 1 right and 1 narrower.
		if (this.titleIcon != null)
		{
			int iIconHeight = this.titleIcon.computeBounds().getHeight();
			this.titleBarRect = new Rect(this.contentRect);
			this.titleBarRect.height = iIconHeight + iIconHeight / 5;
			this.titleBarRect.x = this.titleBarRect.x + iIconHeight / 20;
			this.titleBarRect.width = this.titleBarRect.width - iIconHeight / 20;
			this.titleIcon.setBounds(this.titleBarRect);
			this.titleIcon.setAlignment(Code2.SIX);
			// With title text the icon uses Code2.SIX, switched to Code2.FIVE while blinkState was
			// set; without text it uses Code2.FIVE.
			if (this.titleText.length() > 0) 
			{
				this.titleIcon.setAlignment(Code2.SIX);
				if (isBlinkOn) 
				{
					this.titleIcon.setAlignment(Code2.FIVE);
				}
			}
			else
			{
				this.titleIcon.setAlignment(Code2.FIVE);
			}

			this.contentRect.y = this.contentRect.y + this.titleBarRect.getHeight();
			this.contentRect.height = this.contentRect.height - this.titleBarRect.getHeight();
		}
		// The margin comes off last, on every side: with margin 3, width and height each lose 6.
		this.contentRect.x = this.contentRect.x + this.margin;
		this.contentRect.y = this.contentRect.y + this.margin;
		this.contentRect.width = this.contentRect.width - (2 * this.margin);
		this.contentRect.height = this.contentRect.height - (2 * this.margin);

		// Because the toggle happens after the geometry, successive layout() calls alternate
		// blinkState while blink mode is on.
		if (Settings.blinkMode != 0)
		{
			GameScreen.blinkState = !isBlinkOn;
		}
	}
	
	@Override
	public void onStop()
	{
		return;
	}
	
	@Override
	public void onShow()
	{
		if (this.renderer != null)
		{
			this.renderer.repaint();
		}
		return;
	}
	
	@Override
	public void onHide()
	{
		return;
	}
	
	@Override
	public void disableInput()
	{
		// Stops both containers; enableInput restarts them and also repaints.
		this.fixedMenu.setRunning(false);
		this.popupKeys.setRunning(false);
		return;
	}
	
	@Override
	public void enableInput()
	{
		this.fixedMenu.setRunning(true);
		this.popupKeys.setRunning(true);
		this.renderer.repaint();
		return;
	}
	
	@Override
	public boolean handleEvent(ResultCode event)
	{
		// Codes 3000 to 3003, 10001 and 10002 are lifecycle requests handled whatever the popup
		// state; any other code is treated as input.
		switch (event.code)
		{
		case 3000:
			this.paint();
			return true;
		case 3001:
		case 10001:
			this.onShow();
			return true;
		case 3002:
		case 10002:
			this.onHide();
			return true;
		case 3003:
			this.refresh();
			return true;
		default:
			if (this.popup != null)
			{
				// Popup keys take priority over the text box. The popup is closed before the host
				// is told, so a popup the host opens from onCommand is not wiped afterwards.
				int popupResult = this.popupKeys.dispatchKey(event);
				if (popupResult != 0)
				{
					this.closePopup();
					this.notifyHost(popupResult);
					return true;
				}

				// 10005 from the text box means it used the key and needs a repaint; any other
				// result is reported as unhandled.
				if (this.popup.handleKey(event) == 10005)
				{
					this.renderer.repaint();
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				// Without a popup only the fixed menu sees the key; zero means no menu item acted.
				int firstResult = this.fixedMenu.dispatchKey(event);
				if (firstResult != 0)
				{
					this.notifyHost(firstResult);
					return true;
				}
				else
				{
					return false;
				}
			}
		}
	}
	
	@Override
	public boolean handlePointer(ResultCode event, int x, int y) 
	{
		// Requires setHost to have run. Channel 2 of the host settings is read on every pointer
		// event; when a result is produced and its value is 202, Strings.getInstance().play() runs
		// before the host is notified.
		ChoiceHolder activeChoice = new ChoiceHolder();
		this.host.getSettings().bindChannel(2, activeChoice);
		
		if (this.popup != null)
		{
			int popupResult = this.popupKeys.dispatchMouse(event, x, y);
			if (popupResult != 0)
			{
				if (activeChoice.choice.getValue() == 202)
				{
					Strings.getInstance().play();
				}
				this.closePopup();
				this.notifyHost(popupResult);
				return true;
			}
			else
			{
				if (this.popup.handlePointer(event, x, y) == 10005)
				{
					this.renderer.repaint();
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			int firstResult = this.fixedMenu.dispatchMouse(event, x, y);
			if (firstResult != 0)
			{
				if (activeChoice.choice.getValue() == 202)
				{
					Strings.getInstance().play();
				}
				this.notifyHost(firstResult);
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Repeats layout()'s geometry but reuses the existing layers through setFrame, so header,
	 * topLabel and, with hasExtras, the edge sprites must already exist or a NullPointerException
	 * follows. It does not restyle the containers, apply the slot adjustment, set title alignment
	 * or toggle blinkState.
	 */
	public void refresh()
	{
		Selection selection = new Selection();
		App.getResponses().forLayout(selection);
		this.area = selection.range; 

		this.fixedMenu.setBackground(12);
		this.fixedMenu.updateLayout(this.area);
		this.popupKeys.updateLayout(this.area);

		this.header.setFrame(3);
		this.header.setBounds(this.area);

		this.topLabel.setFrame(10);
		this.topLabel.setBounds(this.area);

		this.contentRect = new Rect(this.area);
		this.contentRect.y = this.contentRect.y + this.topLabel.computeBounds().getHeight();
		this.contentRect.height = this.contentRect.height - (this.topLabel.computeBounds().getHeight() + this.fixedMenu.getSize().getHeight());

		this.menuRect = new Rect(this.fixedMenu.getSize());
		
		this.arrowRect = new Rect(this.fixedMenu.getBounds());
		this.arrowRect.y = this.arrowRect.y + 2;
		this.arrowRect.height = this.arrowRect.height - 4;

		if (this.hasExtras)
		{
			this.buttonOne.setFrame(9);
			this.buttonOne.setBounds(this.contentRect);
			
			this.buttonTwo.setFrame(6);
			this.buttonTwo.setBounds(this.contentRect);
			
			this.contentRect.y = this.contentRect.y + this.buttonOne.computeBounds().getHeight();
			this.contentRect.height = this.contentRect.height - (this.buttonOne.computeBounds().getHeight() + this.buttonTwo.computeBounds().getHeight());
			
			this.buttonThree.setFrame(7);
			this.buttonThree.setBounds(this.contentRect);

			this.buttonFour.setFrame(8);
			this.buttonFour.setBounds(this.contentRect);
			this.contentRect.x = this.contentRect.x + this.buttonThree.computeBounds().getWidth();
			this.contentRect.width = this.contentRect.width - (this.buttonThree.computeBounds().getWidth() + this.buttonFour.computeBounds().getWidth());
		}
		
		if (this.titleIcon != null)
		{
			int iIconHeight = this.titleIcon.computeBounds().getHeight();
			this.titleBarRect = new Rect(this.contentRect);
			this.titleBarRect.height = iIconHeight + iIconHeight / 5;
			this.titleBarRect.x = this.titleBarRect.x + iIconHeight / 20;
			this.titleBarRect.width = this.titleBarRect.width - iIconHeight / 20;
			this.titleIcon.setBounds(this.titleBarRect);

			this.contentRect.y = this.contentRect.y + this.titleBarRect.getHeight();
			this.contentRect.height = this.contentRect.height - this.titleBarRect.getHeight();
		}
		this.contentRect.x = this.contentRect.x + this.margin;
		this.contentRect.y = this.contentRect.y + this.margin;
		this.contentRect.width = this.contentRect.width - (2 * this.margin);
		this.contentRect.height = this.contentRect.height - (2 * this.margin);
	}

	/**
	 * Menu, popup-key and timer results all reach the host through this call.
	 */
	void notifyHost(int returnValue)
	{
		this.host.onCommand(returnValue);
	}

	/**
	 * Shows the text with no keys, so popupTimer will close it.
	 */
	public boolean showPopupById(int textResId)
	{
		Buffer screenText = DataManager.getInstance().getText(textResId);
		return this.showPopup(screenText, 0, 0, 0, 0);
	}
	
	public boolean showPopup(Buffer message, int imageIdOne, int imageIdTwo, int imageIdThree, int imageIdFour)
	{
		// Closing first discards any earlier popup, its keys and a running timer.
		this.closePopup();
		this.popup = new TextBox();
		// The text box sits inside contentRect, moved by 10,10 and grown by -20,-20.
		Rect targetRect = new Rect(this.contentRect);
		targetRect.translate(new Size(10, 10));
		targetRect.grow(new Size(-20, -20));
		this.popup.setBounds(targetRect);
		this.popup.setAlignment(Code2.FIVE);
		this.popup.setVerticalAlign(StatusCode.TYPE_ONE);
		this.popup.setFontColor(new Color(0, 0, 0));
		this.popup.setBackground(new Color(255, 102, 0), false);
		this.popup.setBorder(new Color(0, 0, 0), 3, true);
		this.popup.setFont(App.getDefaultFont());
		this.popup.setWrapMode(Priority.TWO);
		this.popup.setScrollButtons(2, 1, this.arrowRect);
		this.popup.setText(message);
		// A nonzero first id adds a preselected CLOSE key from the first id pair; a nonzero third
		// id adds an OPEN key from the second pair.
		if (imageIdOne != 0)
		{
			this.popupKeys.addChild(imageIdOne, imageIdTwo, ResultCode.CLOSE);
			this.popupKeys.getChild(this.popupKeys.getChildCount() - 1).setSelected(true);
		}
		if (imageIdThree != 0)
		{
			this.popupKeys.addChild(imageIdThree, imageIdFour, ResultCode.OPEN);
		}
		// Without any buttons the popup closes itself when the timer fires
		if ((this.popupKeys.getChildCount() == 0) && (this.popupTimer != null))
		{
			this.popupTimer.start();
		}
		this.renderer.repaint();
		return true;
	}

	public void closePopup()
	{
		this.popup = null;
		// Clearing the keys here is what lets showPopup count only its own keys when deciding
		// whether to start the timer.
		this.popupKeys.children.clear();
		if (this.popupTimer != null)
		{
			this.popupTimer.stop();
		}
		this.renderer.repaint();
	}

	boolean dispatchFixed(int textResId, int itemId, ResultCode code)
	{
		return this.fixedMenu.addChild(textResId, itemId, code);
	}

	boolean dispatchFixedTop(int textResId, int itemId, ResultCode code)
	{
		boolean success = false;
		LayoutContainer menu1 = this.fixedMenu;
		success = menu1.addChild(textResId, itemId, code);
		if (!success)
		{
			return false;
		}
		menu1 = this.fixedMenu;
		// The new item is at index count minus one, and that item is marked selected.
		int zOrder = menu1.getChildCount();
		this.fixedMenu.getChild(zOrder - 1).setSelected(true);
		return true;
	}

	@Override
	public void onEvent(Animation animation)
	{
		// Timer expiry closes the popup and reports 10001, the same path a pressed popup key
		// takes.
		this.closePopup();
		this.notifyHost(10001);
	}
	
	void drawContent()
	{
		Canvas2 pScreen = this.renderer;
		// While blinkState is set the fill is painted over the header just drawn; without a header
		// the fill stands in for it.
		if ((this.header != null)) 
		{
			this.header.draw(pScreen);
			if (GameScreen.blinkState) 
			{
				this.renderer.fillRect(this.area, new Color(150, 40, 60));
			}
		}
		else
		{
			this.renderer.fillRect(this.area, new Color(150, 40, 60));
		}

		if ((this.buttonOne != null) && this.hasExtras)
		{
			this.buttonOne.draw(pScreen);
		}

		if ((this.buttonTwo != null) && this.hasExtras)
		{
			this.buttonTwo.draw(pScreen);
		}

		if ((this.buttonThree != null) && this.hasExtras)
		{
			this.buttonThree.draw(pScreen);
		}

		if ((this.buttonFour != null) && this.hasExtras)
		{
			this.buttonFour.draw(pScreen);
		}

		if (this.topLabel != null)
		{
			this.topLabel.draw(pScreen);
		}

		if (this.titleIcon != null)
		{
			this.titleIcon.draw(pScreen);
			this.renderer.drawText(this.titleText, this.titleBarRect, Code2.FOUR, new Color(0, 0, 0), App.getDefaultFont(), StatusCode.TYPE_ONE);
		
			// Separator lines below the title bar
			int iX1 = this.contentRect.x - this.margin;
			// A grey line on the bar's last row and a white line just below it span contentRect
			// plus the margin on both sides, i.e. the width before the margin was removed.
			int iY1 = this.titleBarRect.height + this.titleBarRect.y - 1;
			int iX2 = this.contentRect.x + this.contentRect.width + this.margin;
			int iY2 = this.titleBarRect.height + this.titleBarRect.y - 1;
			this.renderer.drawLine(new Point(iX1, iY1), new Point(iX2, iY2), new Color(150, 150, 150));

			iX1 = this.contentRect.x - this.margin;
			iY1 = this.titleBarRect.height + this.titleBarRect.y;
			iX2 = this.contentRect.x + this.contentRect.width + this.margin;
			iY2 = this.titleBarRect.height + this.titleBarRect.y;
			this.renderer.drawLine(new Point(iX1, iY1), new Point(iX2, iY2), new Color(255, 255, 255));
		}

		// The menu is drawn last among the content so it lies over the rest.
		if (this.fixedMenu != null)
		{
			this.fixedMenu.draw(pScreen);
		}
	}
	
	void drawPopup()
	{
		if (this.popup != null)
		{
			// Keys are drawn before the text box, so the box covers any key it overlaps.
			if (this.popupKeys != null)
			{
				this.popupKeys.draw(this.renderer);
			}
			this.popup.draw(this.renderer);
		}
	}
	
	void setTitle(int iconId, int textId)
	{
		// With an existing icon and blinkState off, only its frame and text change; otherwise a
		// new SpriteLayer replaces it. Its bar bounds are set only by the next layout() or
		// refresh().
		if (this.titleIcon != null)
		{
			this.titleIcon.setFrame(iconId);
			if (!GameScreen.blinkState) 
			{
				this.titleText = DataManager.getInstance().getText(textId);
				return;
			}
		}
		this.titleIcon = new SpriteLayer(iconId);
		this.titleText = DataManager.getInstance().getText(textId);
	}
	
	void setTitleIcon(int iconId) 
	{
		// Same rule as setTitle, but the title text is kept.
		if (this.titleIcon != null)
		{
			this.titleIcon.setFrame(iconId);
			if (!GameScreen.blinkState) 
			{
				return;
			}
		}
		this.titleIcon = new SpriteLayer(iconId);
	}

	void setPadding() 
	{
		// Takes effect at the next layout() or refresh().
		this.margin = 3;
	}
}
