public class ScrollableMenu extends ListLayout
{

  public ScrollableMenu()
  {
    backgroundColor = new Color();
    highlightColor = new Color();
    itemPainter = null;
    cursor = null;
    anchor = Code2.FIVE;
    offsetX = 0;
    offsetY = 0;
  }

  /**
   * i is a text id. A missing text gives an empty label. j is the command returned when the item
   * is chosen. The first item added takes focus.
   */
  public void addItem(int i, int j)
  {
    Buffer text = new Buffer();
    Buffer stored = DataManager.getInstance().getText(i);
    if (stored != null)
      text = stored;
    addItem(new FrameHolder2(this, text, j));
    if (m_Focused < 0)
      m_Focused = 0;
    relayout();
  }

  public void setBackgroundColor(Color color)
  {
    backgroundColor = color;
  }

  public void setItemPainter(SizeProvider sizeprovider)
  {
    itemPainter = sizeprovider;
    relayout();
  }

  public void setCursor(int i)
  {
    // 0 removes the cursor sprite. A relayout follows because the item gap depends on the cursor.
    cursor = null;
    if (i != 0)
    {
      cursor = new SpriteLayer(i);
      cursor.setAlignment(Code2.FIVE);
    }
    relayout();
  }

  public void setHighlightColor(Color color)
  {
    highlightColor = color;
  }

  public void setAnchor(Code2 code2)
  {
    anchor = code2;
  }

  public void setOffset(int i, int j)
  {
    offsetX = i;
    offsetY = j;
  }

  public int handleKey(ResultCode resultcode)
  {
    switch (resultcode.code)
    {
    case 1002:
      // Selection returns the focused item's command only when the menu is enabled and focus is
      // valid.
      if (enabled && m_Focused >= 0 && m_Focused < m_Items.size())
        return ((FrameHolder2)m_Items.get(m_Focused)).index;
      break;

    case 1005:
      if (m_Focused > 0)
      {
        m_Focused--;
        clampScroll();
      }
      // 10004 is returned even when focus is already at the end and does not move.
      return 10004;

    case 1006:
      if (m_Focused < m_Items.size() - 1)
      {
        m_Focused++;
        clampScroll();
      }
      return 10004;
    }
    return 0;
  }

  public int handlePointer(ResultCode resultcode, int i, int j)
  {
    boolean flag = TextBox.flag;
    // Both codes reach the arrow checks, but only NETWORK_ERROR hit-tests the items.
    if (resultcode == ResultCode.NETWORK_ERROR || resultcode == ResultCode.PERMISSION_ERROR)
    {
      if (resultcode != ResultCode.PERMISSION_ERROR)
        for(int k = 0; k < m_Items.size(); k++)
        {
          if (((ItemEntry)m_ItemHolds.get(k)).m_Bounds.contains(new Point(i, j)))
          {
            m_Focused = k;
            clampScroll();
            // When the menu is disabled, a tapped item still takes focus, and the arrows are
            // checked next.
            if (enabled)
              return ((FrameHolder2)m_Items.get(m_Focused)).index;
            break;
          }
          if (flag)
            break;
        }
      if (m_LeftArrow != null && m_LeftArrow.isVisible())
      {
        Rect rect = getArrowBounds(m_LeftArrow);
        Point point = new Point(i, j);
        if (rect.contains(point))
        {
          if (m_Focused > 0)
          {
            m_Focused--;
            clampScroll();
          }
          // Arrow taps return 10005 whether or not focus moved.
          return 10005;
        }
      }
      if (m_RightArrow != null && m_RightArrow.isVisible())
      {
        Rect rect1 = getArrowBounds(m_RightArrow);
        Point point1 = new Point(i, j);
        if (rect1.contains(point1))
        {
          if (m_Focused < m_Items.size() - 1)
          {
            m_Focused++;
            clampScroll();
          }
          return 10005;
        }
      }
    }
    return 0;
  }

  int getItemGap()
  {
    int i = 0;
    if (cursor != null)
    {
      i += cursor.computeBounds().getHeight();
      if (!TextBox.flag)
        return i;
    }
    if (itemPainter != null)
    {
      IntRef intref = new IntRef();
      itemPainter.measureHeight(intref);
      // Without a cursor the gap is 1.5 font heights. For example, 12 gives 18. With neither a
      // cursor nor a painter it is 0.
      i = intref.value * 3 / 2;
    }
    return i;
  }

  void drawItem(Canvas2 canvas2, int i, Rect rect)
  {
    boolean flag = TextBox.flag;
    if (itemPainter == null)
      return;
    if (i < 0 || i >= m_Items.size())
      return;
    if (i == m_Focused)
    {
      if (cursor != null)
      {
        cursor.setBounds(rect);
        cursor.draw(canvas2);
        if (flag)
          canvas2.fillRect(rect, highlightColor);
      } else
      {
        canvas2.fillRect(rect, highlightColor);
      }
    }
    Rect rect1 = new Rect(rect);
    // Anchor values 1, 4 and 7 shift the text right by offsetX. Values 3, 6 and 9 shift it left.
    // Other values ignore the offsets.
    switch (anchor.value)
    {
    case 1:
    case 4:
    case 7:
      rect1.x += offsetX;
      rect1.y += offsetY;
      if (flag)
      {
        rect1.x -= offsetX;
        rect1.y += offsetY;
      }
      break;

    case 3:
    case 6:
    case 9:
      rect1.x = rect1.x - offsetX;
      rect1.y += offsetY;
      break;

    case 2:
    case 5:
    case 8:
    default:
      break;
    }
    canvas2.drawText(((FrameHolder2)m_Items.get(i)).image, rect1, anchor, backgroundColor, itemPainter, StatusCode.TYPE_ONE);
  }

  void clampScroll()
  {
    boolean flag = TextBox.flag;
    // Keeps focus within the window from m_FirstIndex to m_FirstIndex+m_CanFit-1. Focus on the
    // first visible row also scrolls back. For example, first 3, fit 4, focus 3 gives first 1.
    if (m_Focused <= m_FirstIndex || m_Focused > m_FirstIndex + m_CanFit - 1)
    {
      int i = m_Focused - m_FirstIndex;
      int j = m_Focused - (m_FirstIndex + m_CanFit - 1);
      adjust:
      {
        if (m_Focused < m_FirstIndex + m_CanFit && m_Focused >= m_FirstIndex)
        {
          if (j >= 0)
          {
            if (i <= 0)
              break adjust;
            if (i < j)
            {
              m_FirstIndex += i;
              if (!flag)
                break adjust;
            }
            m_FirstIndex += i >> 1;
            if (!flag)
              break adjust;
          }
          if (i > 0)
            break adjust;
          if (i > j)
          {
            m_FirstIndex = m_FirstIndex + i + (j - i >> 1);
            if (!flag)
              break adjust;
          }
          m_FirstIndex += i;
          if (!flag)
            break adjust;
        }
        // Focus past the window jumps there and is then clamped. For example, 10 items, fit 4,
        // focus 7 gives first 6.
        if (m_FirstIndex < m_Focused)
        {
          m_FirstIndex = m_Focused;
          if (m_FirstIndex >= m_Items.size() - m_CanFit)
          {
            m_FirstIndex = m_Items.size() - m_CanFit;
            if (flag)
              m_FirstIndex = m_Focused;
          }
        } else
        {
          m_FirstIndex = m_Focused;
        }
      }
      // The final clamp keeps the window in [0, size-m_CanFit]. With fewer items than fit, it
      // gives 0.
      if (m_FirstIndex >= m_Items.size() - m_CanFit)
        m_FirstIndex = m_Items.size() - m_CanFit;
      if (m_FirstIndex < 0)
        m_FirstIndex = 0;
    }
    layoutItems();
  }

  Color backgroundColor;
  Color highlightColor;
  SizeProvider itemPainter;
  SpriteLayer cursor;
  Code2 anchor;
  int offsetX;
  int offsetY;
}
