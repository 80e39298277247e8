/**
 * Shows a scrolling list of rows and tracks one focused row. Each row has an icon from
 * DataManager, with a left and a right text drawn beside it. Keys and arrow taps move m_Focused,
 * then updateScroll shifts m_FirstIndex so the focus stays among the m_CanFit visible rows, and
 * the items are laid out again. Pointer drags move m_FirstIndex one row at a time instead, and
 * clampTop keeps it in range. handleKey and handlePointer return 10003 for a key 1002 on a valid
 * focus or a tap on a row, 10005 when a redraw is needed, and 0 when the event is not used.
 */
public class PageList extends ListLayout
{
    Color leftColor = new Color();
    Color rightColor = new Color();
    Color selectColor = new Color();
    /**
     * Label measurers for the left and right text; a null one adds nothing to getItemGap.
     */
    SizeProvider leftLabel = null;
    SizeProvider rightLabel = null;
    int paddingX = 0;
    int paddingY = 0;
    /**
     * Both texts share one rectangle and are kept apart only by these alignments.
     */
    Code2 leftAlign = Code2.ONE;
    Code2 rightAlign = Code2.NINE; 
    /**
     * When set, it is drawn in the focused row's bounds, and while TextBox.flag is false its
     * height alone is the item gap.
     */
    SpriteLayer scrollBar = null;
    /**
     * Row height used as the drag threshold when above zero; 0 lets the scrollBar or the labels
     * decide.
     */
    int fixedHeight = 0; 
    /**
     * Set when a drag moves the list, and cleared by the next press or by the row tap that
     * follows.
     */
    boolean dragged = false;
    /**
     * Signed movement since dragStart in pixels, positive when y has grown.
     */
    int dragOffset = 0;
    int dragStart = 0;
    boolean vibrate = false;
    
    /**
     * The icon is looked up by iconId. The first item added also takes the focus, and relayout
     * then scrolls it into view.
     */
    public void addItem(int iconId, Buffer normalImage, Buffer highlightImage)
    {
	Provider icon = DataManager.getInstance().getImage(iconId);
	addItem(new ImageItem(this, icon, normalImage, highlightImage));  
	
	if(m_Focused < 0)
	{
	    m_Focused = 0;
	}
		
	relayout();
    }
	
    public void setColors(Color leftColor, Color rightColor)
    {
	this.leftColor = leftColor;
	this.rightColor = rightColor;
    }
    
    public void setAligns(Code2 leftAlign, Code2 rightAlign) 
    {
	this.leftAlign = leftAlign;
	this.rightAlign = rightAlign;
    }
	
    public void setLabels(SizeProvider leftLabel, SizeProvider rightLabel) 
    {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        relayout();
    }

    public void setSelectColor(Color color2) 
    {
	this.selectColor = color2;
    }
    
    public int getSelected() 
    {
	return m_Focused;
    }
    
    public void setPadding(int paddingX, int paddingY) 
    {
	this.paddingX = paddingX;
	this.paddingY = paddingY;
    }
    
    public void setFixedHeight(int fixedHeight)
    {
	this.fixedHeight = fixedHeight;
    }
    
    /**
     * Returns the pixel height of one row, which handlePointer uses as the drag distance that
     * scrolls by one row. Example with no scrollBar, fixedHeight 0 and label heights 12 and 10:
     * 12*3/2 = 18 plus 10*3/2 = 15 gives 33.
     */
    int getItemGap()
    {
	int itemsizegap = 0;
	
	if(scrollBar != null)
	{
	   itemsizegap = scrollBar.computeBounds().getHeight();
	   // With TextBox.flag set, a positive fixedHeight replaces the scrollBar height; otherwise
	   // the label heights are added to it.
	   if(!TextBox.flag)
	   {
	       return itemsizegap;
	   }
	}
	if(fixedHeight > 0)
	{
	    return fixedHeight;
	}
	
	// without a fixed height, each label line counts one and a half times its height
	if(leftLabel != null)
	{
	   IntRef ref = new IntRef();
	   
	   leftLabel.measureHeight(ref);
	   itemsizegap+= ref.value * 3/2;
	}
	
	if(rightLabel != null)
	{
	    IntRef ref = new IntRef();
	    rightLabel.measureHeight(ref);
	    itemsizegap += ref.value * 3/2;
	}
	return itemsizegap;
    }
    
    public void setVibrate(boolean vibrate)
    {
	this.vibrate = vibrate;
    }

    /**
     * Out-of-range indexes draw nothing. The text rectangle starts after the icon, so a 30-pixel
     * icon in a 200-wide bound leaves 170 pixels starting at x+30. The focused row's highlight is
     * painted first, so the icon and text land on top of it.
     */
    void drawItem(Canvas2 panel,int drawItemIndex,Rect curItemBound) 
    {
      	ImageItem imageItem;
        
        if(drawItemIndex < 0)
        {
            return;
        }
        	
        if(drawItemIndex >= m_Items.size())
        {
            return;
        }
        
        imageItem = (ImageItem)m_Items.get(drawItemIndex);
        
        int iconWidth = imageItem.body != null ? imageItem.body.getSize().width : 0;
	Rect imageRect = new Rect(curItemBound);
	imageRect.x += iconWidth;
	imageRect.width -= iconWidth;
	
	if (drawItemIndex == m_Focused)
        {
	    // With a scrollBar, the bar is the highlight, and the selectColor fill is added only when
	    // TextBox.flag is set.
	    if (scrollBar != null)
	    {
		scrollBar.setBounds(curItemBound);
		scrollBar.draw(panel);
		if(TextBox.flag)
		{
		    panel.fillRect(imageRect, selectColor);
		}
	    }
	    else
	    {
		panel.fillRect(imageRect, selectColor);
	    }
	}
        
	// Moves the text 2 pixels down and trims 1 from its height, then offsets it by the padding and
	// shrinks it by twice the padding.
	imageRect.y += 2;
	imageRect.height -= 1;
	imageRect.translate(new Size(paddingX, paddingY));
	imageRect.grow(new Size(-2 * paddingX, -2 * paddingY));
        
	// The icon uses the whole row bound, not the shifted text rectangle.
	panel.drawIcon(imageItem.body, curItemBound, Code2.FOUR);
	panel.drawText(imageItem.normalImage, imageRect, leftAlign, leftColor, leftLabel, StatusCode.TYPE_ONE);
	panel.drawText(imageItem.hoverImage, imageRect, rightAlign, rightColor, rightLabel, StatusCode.TYPE_ONE);
    }
    
    /**
     * Key 1002 returns 10003 only while the list is enabled and the focus is valid. Keys 1005 and
     * 1006 move the focus one step back or forward and return 10005 even when it is already at an
     * end. Other codes, and a 1002 that fails its check, return 0.
     */
    public int handleKey(ResultCode keyEvent) 
    {
	switch(keyEvent.code)
	{
	    case 1002:
        	if(this.enabled && (m_Focused >= 0 && m_Focused < m_Items.size()))
        	{
        		return 10003;
        	    
        	}
        	break;
        	
	    case 1005:
	        	
        	if(m_Focused > 0)
        	{
        	    m_Focused--;
        	    updateScroll();
        	}
        	    
        	return 10005;
        	
	    case 1006:
	        
        	if(m_Focused < m_Items.size() - 1)
        	{
        	    m_Focused++;
        	    updateScroll(); 
        	}
        	    
        	return 10005;
	}
	
	return 0;
    }
    
    /**
     * AUTH_ERROR starts a drag at y, STORAGE_ERROR tracks it, NETWORK_ERROR tests rows and then
     * the arrows, and PERMISSION_ERROR tests only the arrows. Every other event returns 0.
     */
    public int handlePointer(ResultCode mEvent, int x, int y) 
    {
	boolean verbose = TextBox.flag;
	
	if(mEvent != ResultCode.NETWORK_ERROR && mEvent != ResultCode.PERMISSION_ERROR)
	{
	    if(mEvent == ResultCode.AUTH_ERROR)
	    {
		this.dragStart = y;
		this.dragged = false;
		
		if(!verbose)
		{
		    return 0;
		}
	    }
	    
	    if(mEvent == ResultCode.STORAGE_ERROR)
	    {
		// Example with a gap of 40: a start of 100 and y of 145 give distance 45, so m_FirstIndex
		// drops by one and the start moves to 145; the next row needs a further 41 pixels.
		int distance = y - this.dragStart;
		this.dragOffset = distance;
		if (distance > 0 && this.dragOffset > getItemGap())
		{
		    this.dragged = true;
		    this.m_FirstIndex -= 1;
		    // clampTop pulls the new first index back into range, so dragging past either end
		    // stops there.
		    clampTop();
		    this.dragOffset = 0;
		    this.dragStart = y;
		    return 10005;
		}
		else if(distance < 0 && this.dragOffset < 0 - getItemGap())
		{
		    this.dragged = true;
		    this.m_FirstIndex += 1;
		    clampTop();
		    this.dragOffset = 0;
		    this.dragStart = y;
		    return 10005;
		}
	    }
	}
	else
	{
	    if(mEvent == ResultCode.NETWORK_ERROR)
	    {
		// Row bounds come from m_ItemHolds at the same index as m_Items, so that list needs at
		// least as many entries.
		for(int index = 0;  index < m_Items.size();index++)
		{
		    ItemEntry tempHolder = (ItemEntry)m_ItemHolds.get(index);
		    
        	    if(tempHolder.m_Bounds.contains(new Point(x, y)))
        	    {
        		// a tap that ends a drag only redraws
        		if(dragged)
        		{
        		    dragged = false;
        		    return 10005;
        		}
                		
        		// A tap on an unfocused row focuses and selects it in one step.
        		m_Focused = index;
        		return 10003;
        	    }
        	   
        	    if(verbose)
        	    {
        		break;
        	    }
		}
	    }
	    
	    // Arrows are tested only when both exist. Each tap moves the focus one step, held at the
	    // ends, and returns 10005.
	    if (m_LeftArrow != null && m_RightArrow != null)
	    {
        	if((m_LeftArrow.isVisible()) && getArrowBounds(m_LeftArrow).contains(new Point(x, y)))
        	{
        	    if(m_Focused > 0)
        	    {
        		m_Focused--;
        		updateScroll();
        	    }
        	    if(this.vibrate)
                    {
                        Strings.getInstance().play();
                    }
                    return 10005;
                }
	        	
        	if((m_RightArrow.isVisible()) && getArrowBounds(m_RightArrow).contains(new Point(x, y)))
        	{
        	    if(m_Focused < m_Items.size() - 1)
        	    {
                        m_Focused++;
                        updateScroll();
        	    }
        	    if(this.vibrate)
                    {
                        Strings.getInstance().play();
                    }
                    return 10005;
                }
	    }
	}
	return 0;
    }

    /**
     * The base layout runs first, then updateScroll keeps the focused row visible.
     */
    void relayout() 
    {
	super.relayout();
	updateScroll();
    }
    
    /**
     * Example with m_CanFit 4 and m_FirstIndex 0: moving the focus to 5 sets m_FirstIndex to 5 - 4
     * + 1 = 2, showing rows 2 to 5. An invalid focus, such as -1 on an empty list, only lays the
     * items out again.
     */
    void updateScroll()
    {
	if(m_Focused >= 0 && m_Focused < m_Items.size())
	{
            if(m_Focused < m_FirstIndex)
            {
                m_FirstIndex = m_Focused;
                
                if(!TextBox.flag)
                {
                    layoutItems();
                    return ;
                }
            }
            
            if (m_Focused > m_FirstIndex + m_CanFit - 1)
            {
        	m_FirstIndex = m_Focused - m_CanFit + 1;
            }
	}
	
	layoutItems();
    }
    
    /**
     * Keeps m_FirstIndex between 0 and size minus m_CanFit. With 10 items and 4 fitting, 7 becomes
     * 6; with 3 items and 4 fitting, the max call gives 0 rather than -1.
     */
    void clampTop()
    {
	if(m_FirstIndex < 0)
	{
	    m_FirstIndex = 0;
	    
	    if(!TextBox.flag)
            {
		layoutItems();
        	return;
            }
	}
	
	if(m_FirstIndex >= m_Items.size() - m_CanFit)
	{
	    m_FirstIndex = Math.max(0, m_Items.size() - m_CanFit); 
	}
	
	layoutItems();
    } 

}
