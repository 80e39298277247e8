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

  public void addItem(int i, int j)
  {
    Buffer text = new Buffer();
    Buffer stored = DataManager.getInstance().getVector(i);
    if (stored != null)
      text = stored;
    addItem(new FrameHolder2(this, text, j));
    if (focusIndex < 0)
      focusIndex = 0;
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
    cursor = null;
    if (i != 0)
    {
      cursor = new SpriteLayer(i);
      cursor.setAnchor(Code2.FIVE);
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
      if (selectable && focusIndex >= 0 && focusIndex < items.size())
        return ((FrameHolder2)items.get(focusIndex)).index;
      break;

    case 1005:
      if (focusIndex > 0)
      {
        focusIndex--;
        clampScroll();
      }
      return 10004;

    case 1006:
      if (focusIndex < items.size() - 1)
      {
        focusIndex++;
        clampScroll();
      }
      return 10004;
    }
    return 0;
  }

  public int handlePointer(ResultCode resultcode, int i, int j)
  {
    boolean flag = TextBox.flag;
    if (resultcode == ResultCode.NETWORK_ERROR || resultcode == ResultCode.PERMISSION_ERROR)
    {
      if (resultcode != ResultCode.PERMISSION_ERROR)
        for(int k = 0; k < items.size(); k++)
        {
          if (((ItemHolder)itemHolders.get(k)).bounds.contains(new Point(i, j)))
          {
            focusIndex = k;
            clampScroll();
            if (selectable)
              return ((FrameHolder2)items.get(focusIndex)).index;
            break;
          }
          if (flag)
            break;
        }
      if (leftArrow != null && leftArrow.isVisible())
      {
        Rect rect = getArrowBounds(leftArrow);
        Point point = new Point(i, j);
        if (rect.contains(point))
        {
          if (focusIndex > 0)
          {
            focusIndex--;
            clampScroll();
          }
          return 10005;
        }
      }
      if (rightArrow != null && rightArrow.isVisible())
      {
        Rect rect1 = getArrowBounds(rightArrow);
        Point point1 = new Point(i, j);
        if (rect1.contains(point1))
        {
          if (focusIndex < items.size() - 1)
          {
            focusIndex++;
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
      i = intref.value * 3 / 2;
    }
    return i;
  }

  void drawItem(Canvas2 canvas2, int i, Rect rect)
  {
    boolean flag = TextBox.flag;
    if (itemPainter == null)
      return;
    if (i < 0 || i >= items.size())
      return;
    if (i == focusIndex)
    {
      if (cursor != null)
      {
        cursor.setPosition(rect);
        cursor.draw(canvas2);
        if (flag)
          canvas2.fillRect(rect, highlightColor);
      } else
      {
        canvas2.fillRect(rect, highlightColor);
      }
    }
    Rect rect1 = new Rect(rect);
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
    canvas2.drawText(((FrameHolder2)items.get(i)).image, rect1, anchor, backgroundColor, itemPainter, StatusCode.TYPE_ONE);
  }

  void clampScroll()
  {
    boolean flag = TextBox.flag;
    if (focusIndex <= firstIndex || focusIndex > firstIndex + visibleCount - 1)
    {
      int i = focusIndex - firstIndex;
      int j = focusIndex - (firstIndex + visibleCount - 1);
      adjust:
      {
        if (focusIndex < firstIndex + visibleCount && focusIndex >= firstIndex)
        {
          if (j >= 0)
          {
            if (i <= 0)
              break adjust;
            if (i < j)
            {
              firstIndex += i;
              if (!flag)
                break adjust;
            }
            firstIndex += i >> 1;
            if (!flag)
              break adjust;
          }
          if (i > 0)
            break adjust;
          if (i > j)
          {
            firstIndex = firstIndex + i + (j - i >> 1);
            if (!flag)
              break adjust;
          }
          firstIndex += i;
          if (!flag)
            break adjust;
        }
        if (firstIndex < focusIndex)
        {
          firstIndex = focusIndex;
          if (firstIndex >= items.size() - visibleCount)
          {
            firstIndex = items.size() - visibleCount;
            if (flag)
              firstIndex = focusIndex;
          }
        } else
        {
          firstIndex = focusIndex;
        }
      }
      if (firstIndex >= items.size() - visibleCount)
        firstIndex = items.size() - visibleCount;
      if (firstIndex < 0)
        firstIndex = 0;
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
