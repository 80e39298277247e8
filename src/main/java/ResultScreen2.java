/**
 * Shows the entries of a TrackList as a PageList of parsed lines, or a text box when there are
 * none. It switches between an idle state for the list and a menu state for an options menu.
 * layout builds the widgets, refresh resizes them, and paint draws the ones that match the state.
 * Key and pointer events go first through command codes from Controls and handleCommand, then to
 * the base screen, then to the pager or the menu. Their return codes become repaints, host
 * notifications, a delete or a full clear. entries ties pager rows back to TrackList positions, so
 * the pager is rebuilt whenever the list changes.
 */
public class ResultScreen2 extends GameScreen
{
	TrackList items = null;
	/**
	 * Created only when layout finds entries; the menu-state handlers use it without a null check.
	 */
	ScrollableMenu optionsMenu = null;
	TextBox noHistoryText = null;
	/**
	 * Null after a clear or after the last entry is deleted, and then idle key handling returns
	 * false.
	 */
	PageList pager = null;
	int[] entries = null;	// the history entry of each line of the pager
	/**
	 * Holds idleState or menuState; only the 10007 command enters menuState.
	 */
	int state = 0;
	final int idleState = 1;
	final int menuState = 2;

	/**
	 * Starts idle with no widgets; layout creates them.
	 */
	public ResultScreen2(TrackList items)
	{
		pager = null;
		noHistoryText = null;
		optionsMenu = null;
        this.items = items;
        this.state = idleState;
	}
	
	/**
	 * Widgets are built after super.layout, so they take contentRect as it leaves it.
	 */
	public void layout()
	{
		setTitle(19, 14);
		super.layout();
		
		this.dispatchFixed(10004, 3, ResultCode.OPEN);

		// The menu commands, the pager and the options menu exist only when there are entries;
		// with none, only the text box is built. Control 2 stays hidden until the menu opens.
		if(this.items.count() > 0)
		{
			this.dispatchFixed(10007, 7, ResultCode.CLOSE);
			this.dispatchFixed(10006, 2, ResultCode.CLOSE);
			Controls.get(2).setVisible(false);
			Controls.get(2).setEnabled(false);
			this.buildPager();
			this.optionsMenu = new ScrollableMenu();
			this.optionsMenu.setBounds(this.contentRect);
			this.optionsMenu.setAlignment(Code2.ONE);
			this.optionsMenu.setAnchor(Code2.FOUR);
			this.optionsMenu.setBackgroundColor(new Color(0, 0, 0));
			this.optionsMenu.setItemPainter(App.getDefaultFont());
			this.optionsMenu.setHighlightColor(new Color(128, 128, 128));
			this.optionsMenu.setSingleStyle(new Color(150, 150, 150), true);
			this.optionsMenu.setCursor(4);
			this.optionsMenu.setOffset(14, 0);
			// Menu rows return these codes from optionsMenu: 10008 deletes, 10009 clears, and
			// 10006 is passed to the host.
			this.optionsMenu.addItem(26, 10006);
			this.optionsMenu.addItem(27, 10008);
			this.optionsMenu.addItem(28, 10009);
		}

		this.noHistoryText = new TextBox();
		this.noHistoryText.setBounds(this.contentRect);
		this.noHistoryText.setAlignment(Code2.FIVE);
		this.noHistoryText.setVerticalAlign(StatusCode.TYPE_ONE);
		this.noHistoryText.setFontColor(new Color(0, 0, 0));
		this.noHistoryText.setFont(App.getDefaultFont());
		this.noHistoryText.setWrapMode(Priority.TWO);
		this.noHistoryText.setTextAlign(Code2.TWO);
		this.noHistoryText.setTextResource(109);
		if(this.renderer != null)
		{
			this.renderer.repaint();
		}
	}

	/**
	 * Bounds are applied again after super.refresh. The pager, menu and arrows are resized only
	 * when both the pager and the menu exist; the text box is always resized.
	 */
	public void refresh()
	{
		super.refresh();
		if(this.optionsMenu != null && this.pager != null)
		{
            this.pager.setBounds(this.contentRect);
			this.optionsMenu.setBounds(this.contentRect);
            this.optionsMenu.setCursor(4);
			pager.setArrows(2, 1, this.arrowRect);
		}
		this.noHistoryText.setBounds(this.contentRect);
	}

	
	/**
	 * Builds a fresh pager from every TrackList entry, parsing each with the two thumbnail flags
	 * read from preferences. Only parsed entries become rows, and entries records which TrackList
	 * index each row came from. Example: three entries where the second parses to null make two
	 * rows, entries begins 0, 2, and its last slot stays 0.
	 */
	void buildPager()
	{
		boolean verbose = GameScreen.blinkState;
		this.pager = new PageList();
		this.pager.setBounds(this.contentRect);
		this.pager.setDualStyle(new Color(150, 150, 150), new Color(150, 150, 150), true);
		this.pager.setBorder(new Color(0, 0, 153), true);
		this.pager.setColors(new Color(0, 0, 0), new Color(0, 0, 0));
		this.pager.setLabels(App.getDefaultFont(), App.getDefaultFont());
		this.pager.setSelectColor(new Color(255, 102, 0));
		this.pager.setFixedHeight(40);
		this.pager.setPadding(10, 1);

		ChoiceHolder localChoiceHolder = new ChoiceHolder();
		
		this.host.getSettings().bindChannel(2, localChoiceHolder);
		// Arrow taps play a sound only when the channel 2 setting holds 202, the same test the
		// handlers use.
		this.pager.setVibrate(localChoiceHolder.choice.getValue() == 202);
		IntRef primaryFlags = new IntRef();
		IntRef secondaryFlags = new IntRef();

		this.host.getPreferences().readInt(Context.CONFIG_THUMBNAIL_PROVIDER, primaryFlags);
		this.host.getPreferences().readInt(Context.CONFIG_THUMBNAIL_ENCODING, secondaryFlags);
		this.entries = new int[this.items.count()];
		int lines = 0;

		for(int i = 0; i < this.items.count(); ++i)
		{
			Bundle localBundle = this.items.getEntry(i);

			ResultParser localResultParser = new ResultParser(primaryFlags.value, secondaryFlags.value);

			Slot2 localParsedResult = localResultParser.parse(localBundle.code);

			Bytes date = new Bytes();

			App.getResponses().forDate(localBundle.date, date);
			
			// entries that cannot be parsed are left out of the list
			if(localParsedResult != null)
			{
				this.entries[lines++] = i;
				this.pager.addItem(MessageEncoder.getHistoryIcon(localParsedResult), MessageEncoder.toHistoryLine(localParsedResult), date.buffer);
			}
			// With GameScreen.blinkState set, only the first entry is examined.
			if(verbose)
				break;
		}
		this.pager.setAlignment(Code2.TWO);
		this.pager.setAligns(Code2.ONE, Code2.NINE);
		this.pager.setArrows(2, 1, this.arrowRect);
	}
	
	
	/**
	 * Every path ends with drawPopup and then endPaint, so a popup is drawn over the list, menu or
	 * text, and each beginPaint is closed. In idle state with entries, the pager is drawn; with no
	 * entries, or with blinkState set, the text box is drawn too. Menu state draws only the
	 * options menu over the content.
	 */
	public void paint()
	{
		boolean verbose = GameScreen.blinkState;
		if(this.renderer == null)
		{
			return;
		}
		this.renderer.beginPaint();
		drawContent();
		if(this.state == idleState)
		{
			if(this.items.count() > 0)
			{
				if(this.pager == null)
				{
					drawPopup();
					this.renderer.endPaint();
					return;
				}
				
				this.pager.draw(this.renderer);
				
				if(!verbose)
				{
					drawPopup();
					this.renderer.endPaint();
					return;
				}
			}
			if(this.noHistoryText == null)
			{
				drawPopup();
				this.renderer.endPaint();
				return;
			}
			this.noHistoryText.draw(this.renderer);
			if(!verbose)
			{
				drawPopup();
				this.renderer.endPaint();
				return;
			}
		}
		if(state == menuState)
		{
			this.optionsMenu.draw(this.renderer);
		}
        drawPopup();
        this.renderer.endPaint();
	}
	
	
	
	/**
	 * Returns true only for a command it acts on: 10004 and 10006 act only in menu state, and
	 * 10007 in either state. Controls 1 and 2 are swapped so that one shows in each state. In menu
	 * state, control 2 stays hidden when the select key kind is ALIGN_RIGHT.
	 */
	boolean handleCommand(int cmd)
	{
		ChoiceHolder localChoiceHolder = new ChoiceHolder();
		this.host.getSettings().bindChannel(2, localChoiceHolder);
		KindHolder localKindHolder = new KindHolder();
		App.getResponses().forSelectKey(localKindHolder);
		
		switch (cmd)
		{
		case 10004:
		        if(this.state != menuState)
		        {
		                break;
		        }
		        if(localChoiceHolder.choice.getValue() == 202)
		        {
		                Strings.getInstance().play();
		        }
		        this.state = idleState;
		        Controls.get(1).setVisible(true);
		        Controls.get(1).setEnabled(true);
		        Controls.get(2).setVisible(false);
		        Controls.get(2).setEnabled(false);
		        this.renderer.repaint();
		        return true;
		case 10006:
		        if(this.state != menuState)
		        {
		                break;
		        }
		        if(localChoiceHolder.choice.getValue() == 202)
		        {
		                Strings.getInstance().play();
		        }
		        // Sends ResultCode.SAVE through the full handleEvent path instead of acting here.
		        handleEvent(ResultCode.SAVE);
		        return true;
		case 10007:
		        if(localChoiceHolder.choice.getValue() == 202)
		        {
		                Strings.getInstance().play();
		        }
		        this.state = menuState;
		        Controls.get(1).setVisible(false);
		        Controls.get(1).setEnabled(false);
		        Controls.get(2).setVisible(localKindHolder.kind != Kind.ALIGN_RIGHT);
		        Controls.get(2).setEnabled(localKindHolder.kind != Kind.ALIGN_RIGHT);
		        this.renderer.repaint();
		        return true;
		default:
			break;
		}
        return false;
	}
	
	/**
	 * The pager selection is mapped through entries to a TrackList index. The launch runs before
	 * moveToFront, while that index still names the chosen entry.
	 */
	public void openSelected()
	{
		int entry = this.entries[this.pager.getSelected()];
		this.host.launch(this.items.getEntry(entry).code);
		this.items.moveToFront(entry);
	}

	/**
	 * The removal shifts later TrackList indexes, so the pager and entries are rebuilt from
	 * scratch. If entries remain and blinkState is clear, the screen returns to idle with control
	 * 1 shown. Otherwise the pager is dropped, both controls are hidden, and paint falls back to
	 * the text box.
	 */
	void deleteCurrent()
	{
		this.items.removeEntry(this.entries[this.pager.getSelected()]);
		this.pager = null;
		this.buildPager();
		if(this.items.count() > 0)
		{
			Controls.get(1).setVisible(true);
			Controls.get(1).setEnabled(true);
			Controls.get(2).setVisible(false);
			Controls.get(2).setEnabled(false);
			if(!GameScreen.blinkState)
			{
				this.state = idleState;
				this.renderer.repaint();
				return;
			}
		}
		this.pager = null;
		Controls.get(1).setVisible(false);
		Controls.get(1).setEnabled(false);
		Controls.get(2).setVisible(false);
		Controls.get(2).setEnabled(false);
		this.state = idleState;
		this.renderer.repaint();
	}

	/**
	 * Empties the TrackList and drops the pager, so paint shows the text box and idle key handling
	 * returns false.
	 */
	void clearAll()
	{
		this.items.clearAll();
		this.pager = null;
		this.state = idleState;
		Controls.get(1).setVisible(false);
		Controls.get(1).setEnabled(false);
		Controls.get(2).setVisible(false);
		Controls.get(2).setEnabled(false);
		this.renderer.repaint();
	}

	/**
	 * The order of checks matters. A code that Controls maps to a command is tried first, and code
	 * 10003 is always sent to the host as 10006. The base screen gets the event next, and only
	 * then the pager in idle state or the options menu in menu state.
	 */
	public boolean handleEvent(ResultCode code)
	{
		boolean verbose = GameScreen.blinkState;
		
		int i = Controls.getKeyCode(code);
		if((i != 0) && (handleCommand(i)))
		{
			return true;
		}
		switch (code.code)
		{
		case 10003:
			notifyHost(10006);
			return true;
		}
		if(super.handleEvent(code))
		{
			return true;
		}
		if(this.state == idleState)
		{
			if(this.pager == null)
			{
				return false;
			}
			// Pager code 10003 becomes host command 10006 and 10005 becomes a repaint. A 0 from
			// the pager returns false unless blinkState is set, in which case the event falls
			// through to the options menu.
			switch (this.pager.handleKey(code))
			{
                case 10003: 
			        notifyHost(10006);
			        return true;
		        case 10005:
        		        this.renderer.repaint();
        		        return true;
        		default:
        		        if(verbose) break;
				return false;
			}
		}
		// Menu codes 10004 and 10005 repaint, 10008 deletes and 10009 clears, and any other
		// nonzero code goes to the host unchanged. A 0 returns false unless blinkState is set, in
		// which case it too reaches the host.
		int j = this.optionsMenu.handleKey(code);
		switch (j)
		{
		case 0:
			if(verbose) break;
			return false;
		case 10004:
			this.renderer.repaint();
			return true;
		case 10005:
			this.renderer.repaint();
			return true;
		case 10008:
			deleteCurrent();
			return true;
		case 10009:
			clearAll();
			return true;
		}
		notifyHost(j);
		return true;
	}

    /**
     * Follows the same order as handleEvent, with Controls.getPointerCode mapping the position to
     * a command. A sound plays for menu actions and pager selections when channel 2 holds 202.
     */
    public boolean handlePointer(ResultCode code, int x, int y)
    {
        boolean verbose = GameScreen.blinkState;
        
        ChoiceHolder localChoiceHolder = new ChoiceHolder();

        this.host.getSettings().bindChannel(2, localChoiceHolder);
        
        int i = Controls.getPointerCode(code, x, y);
        
        if((i != 0) && (handleCommand(i)))
        {
        	return true;
        }
                
        if(super.handlePointer(code, x, y))
        {
        	return true;
        }
        
        // In menu state, 10006 breaks out of the switch to play the sound and notify the host with
        // 10006, while unknown codes repaint and go to the host as they are.
        if(this.state != idleState)
        {
        	int j = this.optionsMenu.handlePointer(code, x, y);
			
        	switch(j)
        	{
        		case 0:
			        if(verbose) break;
			        return false;
	        	case 10004:
			        if(localChoiceHolder.choice.getValue() == 202)
			        {
			        	Strings.getInstance().play();
			        }
			        this.renderer.repaint();
			        return true;
	        	case 10005:
			        if(localChoiceHolder.choice.getValue() == 202)
			        {
			        	Strings.getInstance().play();
			        }
			        this.renderer.repaint();
			        return true;
	        	case 10006:
			        break;
	        	case 10008:
	        		if(localChoiceHolder.choice.getValue() == 202)
			        {
			        	Strings.getInstance().play();
			        }
			        deleteCurrent();
			        return true;
	        	case 10009:
	        		if(localChoiceHolder.choice.getValue() == 202)
			        {
			        	Strings.getInstance().play();
			        }
			        clearAll();
			        return true;
	        	default:
			        this.renderer.repaint();
			        notifyHost(j);
			        return true;
        	}
        	if(localChoiceHolder.choice.getValue() == 202)
        	{
        		Strings.getInstance().play();
        	}
        	notifyHost(10006);
        	return true;
        }

        // In idle state, a pager result of 10003 is sent to the host as 10006, 10005 repaints, and
        // other nonzero codes go to the host unchanged.
        if(this.pager != null)
        {
	        int selectedItemNumber = this.pager.handlePointer(code, x, y);
			
	        switch(selectedItemNumber)
	        {
		        case 0:
			        if(verbose) break;
			        return false;        
		        case 10003:
			        if(localChoiceHolder.choice.getValue() == 202)
			        {
			        	Strings.getInstance().play();
			        }
			        notifyHost(10006);
			        return true;
		        case 10005:
			        this.renderer.repaint();
			        return true;
		        default:
			        break;
	        }
	        notifyHost(selectedItemNumber);
	        return true;
        }
        
        return false;
    }
	
}
