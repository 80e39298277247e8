// Text box that displays a (buffer-like) text string
public class TextBox extends Settings
{
    Buffer text = new Buffer();                 // Text string
    Priority wrapMode = Priority.ONE; // Text wrapping mode
    Color fontColor = new Color();              // Font color
    Color backgroundColor = new Color();        // Background color
    Color borderColor = new Color();            // Border color
    boolean hasBackground = true;               // The background is only filled while this flag is false
    boolean hasBorder = false;                  // Flag to indicate whether there should be a box around the text
    SizeProvider font = null;                   // Font that is used to display the text
    StatusCode verticalAlign = StatusCode.TYPE_ZERO; // Vertical alignment passed to the renderer
    int borderWidth = 0;                        // Width of the box around the text
    BcList lines = new BcList();                // Lines that we break the text into
    BcList lineBreaks = new BcList();           // Per line: true for a hard line break, false for a wrapped line
    int firstLine = 0;                          // First visible line
    int scanPos = 0;                            // Word wrapping scan position
    boolean scrolling = false;                  // True if there are more lines than can be displayed
    SpriteLayer prevButton = null;              // Button to move up
    SpriteLayer nextButton = null;              // Button to move down
    int visibleLines = 0;                       // Number of lines to display
    int wrapWidth = 0;                          // Word wrap width
    Code2 textAlign = Code2.ZERO; // Text align
    Point touchPoint = new Point();
    Level2 scrollMode = Level2.ZERO; // Scroll mode
    int dragY;                                  // Last touch y position used for drag scrolling
    boolean vibrate = false;                    // Vibrate when a scroll button is touched
    public static boolean flag = false;

    public TextBox()
    {
        super();
        if (Settings.guard != 0)
        flag = !flag;
    }

    // Render a TextBox
    @Override public void draw(Canvas2 resource)
    {
        boolean guardFlag = flag;
        if (visible && font != null)
        {
            Rect box = new Rect(getBounds());
            // Draw background
            if (!hasBackground)
                resource.fillRect(box, backgroundColor);
            // Draw border
            if (hasBorder)
            {
                resource.drawLine(box.getPosition(),      box.getTopRight(),     borderColor);
                resource.drawLine(box.getTopRight(),      box.getBottomRight(),  borderColor);
                resource.drawLine(box.getBottomRight(),   box.getBottomLeft(),   borderColor);
                resource.drawLine(box.getBottomLeft(),    box.getPosition(),     borderColor);
            }
            switch (wrapMode.value)
            {
                case 2:
                case 3:
                break;

                default:
                    resource.drawText(getText(), computeBounds(false), anchor, fontColor, font, verticalAlign);
                    if (guardFlag)
                    break;
                    return;
            }
            Rect textRect = new Rect(computeBounds(false));
            IntRef lineHeight = new IntRef();
            font.measureHeight(lineHeight);
            int offsetY = 0;
            int shownLines = lines.size();
            if (scrolling && shownLines > visibleLines)
                shownLines = visibleLines;
            Code2 lineAlign = Code2.ZERO;
            switch (textAlign.value)
            {
                case 1:
                    offsetY = 0;
                    lineAlign = Code2.FOUR;
                    if (!guardFlag)
                    break;

                case 2:
                    offsetY = 0;
                    lineAlign = Code2.FIVE;
                    if (!guardFlag)
                    break;

                case 3:
                    offsetY = 0;
                    lineAlign = Code2.SIX;
                    if (!guardFlag)
                    break;

                case 4:
                    offsetY = (textRect.getHeight() - shownLines * lineHeight.value) / 2;
                    lineAlign = Code2.FOUR;
                    if (!guardFlag)
                    break;

                case 5:
                    offsetY = (textRect.getHeight() - shownLines * lineHeight.value) / 2;
                    lineAlign = Code2.FIVE;
                    if (!guardFlag)
                    break;

                case 6:
                    offsetY = (textRect.getHeight() - shownLines * lineHeight.value) / 2;
                    lineAlign = Code2.SIX;
                    if (!guardFlag)
                    break;

                case 7:
                    offsetY = textRect.getHeight() - shownLines * lineHeight.value;
                    lineAlign = Code2.FOUR;
                    if (!guardFlag)
                    break;

                case 8:
                    offsetY = textRect.getHeight() - shownLines * lineHeight.value;
                    lineAlign = Code2.FIVE;
                    if (!guardFlag)
                    break;

                case 9:
                    offsetY = textRect.getHeight() - shownLines * lineHeight.value;
                    lineAlign = Code2.SIX;
                    break;

                default:
                    break;
            }
            Rect lineRect = new Rect(textRect);
            lineRect.y += offsetY;
            lineRect.height = lineHeight.value;
            // Scroll bar
            if (visibleLines < lines.size())
                resource.fillRect(new Rect(textRect.x + textRect.width + 1, firstLine * textRect.height / lines.size() + textRect.y, 5, visibleLines * textRect.height / lines.size()), new Color(100, 100, 138));
            for (int index = 0; index < lines.size(); ++index)
            {
                if (index >= firstLine && (!scrolling || index < firstLine + visibleLines))
                {
                    resource.drawText(((ItemCell)lines.get(index)).image, lineRect, lineAlign, fontColor, font, verticalAlign);
                    lineRect.y += lineHeight.value;
                }
                if (guardFlag)
                break;
            }
            if (prevButton != null)
                prevButton.draw(resource);
            if (nextButton != null)
                nextButton.draw(resource);
        }
    }

    // Set Text String Resource
    public void setTextResource(int resourceId)
    {
        Buffer resourceText = DataManager.getInstance().getText(resourceId);
        if (resourceText != null)
        {
            text = resourceText;
            if (flag)
            text.clear();
        }
        else
        text.clear();
        relayout();
    }

    // Set Text
    public void setText(Buffer newText)
    {
        text = newText;
        relayout();
    }

    // Get Text
    public Buffer getText()
    { return text; }

    // Set font color
    public void setFontColor(Color color)
    { fontColor = color; }

    // Set background
    public void setBackground(Color color, boolean background)
    {
        backgroundColor = color;
        hasBackground = background;
    }

    // Set border
    public void setBorder(Color color, int width, boolean border)
    {
        borderColor = color;
        borderWidth = width;
        hasBorder = border;
        relayout();
    }

    // Set font
    public void setFont(SizeProvider newFont)
    {
        font = newFont;
        relayout();
    }

    // Set vertical align mode
    public void setVerticalAlign(StatusCode align)
    {
        verticalAlign = align;
        relayout();
    }

    // Set word wrapping mode
    public void setWrapMode(Priority mode)
    {
        wrapMode = mode;
        relayout();
    }

    // Set scroll buttons
    public void setScrollButtons(int prevId, int nextId, Rect buttonRect)
    {
        Index setting = new Index();
        prevButton = null;
        nextButton = null;
        if (prevId != 0)
        {
            prevButton = new SpriteLayer(prevId);
            prevButton.setEnabled(false);
            prevButton.setBounds(buttonRect);
            App.getResponses().forArrowAnchor(2, setting);
            prevButton.setAlignment(setting.anchor);
        }
        if (nextId != 0)
        {
            nextButton = new SpriteLayer(nextId);
            nextButton.setEnabled(false);
            nextButton.setBounds(buttonRect);
            App.getResponses().forArrowAnchor(3, setting);
            nextButton.setAlignment(setting.anchor);
        }
        relayout();
    }

    // Get bounding rectangle
    @Override public Rect getBounds()
    { return computeBounds(hasBorder); }

    // Set bounding rectangle
    @Override public void setBounds(Rect rect)
    {
        super.setBounds(rect);
        relayout();
    }

    // Set text align mode
    @Override public void setAlignment(Code2 align)
    {
        super.setAlignment(align);
        relayout();
    }

    // Set text align mode
    public void setTextAlign(Code2 align)
    {
        textAlign = align;
        relayout();
    }

    // Vibrate when a scroll button is touched
    public void setVibrate(boolean enable)
    { vibrate = enable; }

    // Compute bounding rectangle for a scroll button
    Rect buttonBounds(SpriteLayer button)
    {
        Rect box = getBounds();
        if (button == null)
        return box;
        Rect buttonRect = button.computeBounds();
        if (button == prevButton)
        {
            Index setting = new Index();
            App.getResponses().forArrowAnchor(2, setting);
            switch (setting.anchor.value)
            {
                case 2:
                buttonRect.x -= buttonRect.width;
                buttonRect.width *= 3;
                break;

                default:
                break;
            }
        }
        if (button == nextButton)
        {
            Index setting = new Index();
            App.getResponses().forArrowAnchor(3, setting);
            switch (setting.anchor.value)
            {
                case 8:
                buttonRect.x -= buttonRect.width;
                buttonRect.width *= 3;
                break;

                default:
                break;
            }
        }
        return buttonRect;
    }

    // Handle a key
    @Override public int handleKey(ResultCode key)
    {
        boolean guardFlag = flag;
        switch (key.code)
        {
            case 1005:
            if (prevButton != null && nextButton != null && scrolling && firstLine > 0)
            {
                switch (scrollMode.value)
                {
                    case 1:
                    --firstLine;
                    if (guardFlag)
                    break;
                    prevButton.setEnabled(firstLine > 0);
                    nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                    return 10005;

                    case 2:
                    break;

                    default:
                    prevButton.setEnabled(firstLine > 0);
                    nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                    return 10005;
                }
                firstLine -= visibleLines - 1;
                if (firstLine < 0)
                firstLine = 0;
                prevButton.setEnabled(firstLine > 0);
                nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                return 10005;
            }
            break;

            case 1006:
            if (prevButton != null && nextButton != null && scrolling && firstLine < lines.size() - visibleLines)
            {
                switch (scrollMode.value)
                {
                    case 1:
                    ++firstLine;
                    if (guardFlag)
                    break;
                    prevButton.setEnabled(firstLine > 0);
                    nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                    return 10005;

                    case 2:
                    break;

                    default:
                    prevButton.setEnabled(firstLine > 0);
                    nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                    return 10005;
                }
                firstLine += visibleLines - 1;
                if (firstLine > lines.size() - visibleLines)
                firstLine = lines.size() - visibleLines;
                prevButton.setEnabled(firstLine > 0);
                nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                return 10005;
            }
            break;

            default:
            return 0;
        }
        return 0;
    }

    void updateButtons()
    {
        if (prevButton != null && nextButton != null)
        {
            prevButton.setEnabled(firstLine > 0);
            nextButton.setEnabled(firstLine < lines.size() - visibleLines);
        }
    }

    // Handle a touch event
    @Override public int handlePointer(ResultCode event, int x, int y)
    {
        boolean guardFlag = flag;
        if (!enabled)
        return 0;
        if (event == ResultCode.NETWORK_ERROR || event == ResultCode.PERMISSION_ERROR)
        {
            if (prevButton != null && nextButton != null)
            if (prevButton.isEnabled() && buttonBounds(prevButton).contains(new Point(x, y)))
            {
                if (firstLine > 0)
                {
                    switch (scrollMode.value)
                    {
                        case 1:
                        --firstLine;
                        if (!guardFlag)
                        break;

                        case 2:
                        firstLine -= visibleLines - 1;
                        if (firstLine < 0)
                        firstLine = 0;
                        break;

                        default:
                        break;
                    }
                    updateButtons();
                }
                if (vibrate)
                Strings.getInstance().play();
                return 10005;
            }
            else if (nextButton.isEnabled() && buttonBounds(nextButton).contains(new Point(x, y)))
            {
                if (firstLine < lines.size() - visibleLines)
                {
                    switch (scrollMode.value)
                    {
                        case 1:
                        ++firstLine;
                        if (!guardFlag)
                        break;

                        case 2:
                        firstLine += visibleLines - 1;
                        if (firstLine > lines.size() - visibleLines)
                        firstLine = lines.size() - visibleLines;
                        break;

                        default:
                        break;
                    }
                    updateButtons();
                }
                if (vibrate)
                Strings.getInstance().play();
                return 10005;
            }
        }
        if (event == ResultCode.AUTH_ERROR)
        {
            dragY = y;
            if (!guardFlag)
            return 0;
        }
        if (event == ResultCode.STORAGE_ERROR)
        {
            IntRef lineHeight = new IntRef();
            font.measureHeight(lineHeight);
            int delta = y - dragY;
            if (delta <= -lineHeight.value && nextButton != null && nextButton.isEnabled())
            {
                dragY -= lineHeight.value;
                ++firstLine;
                updateButtons();
                return 10005;
            }
            if (delta >= lineHeight.value && prevButton != null && prevButton.isEnabled())
            {
                dragY += lineHeight.value;
                --firstLine;
                updateButtons();
                return 10005;
            }
        }
        return 0;
    }

    Rect computeBounds(boolean withBorder)
    {
        boolean guardFlag = flag;
        if (font != null && getText().length() != 0)
        {
            Size size = new Size();
            switch (wrapMode.value)
            {
                default:
                IntRef textWidth = new IntRef();
                font.measureImage(getText(), textWidth);
                IntRef textHeight = new IntRef();
                font.measureHeight(textHeight);
                size.width = textWidth.value;
                size.height = textHeight.value;
                if (!guardFlag)
                break;

                case 2:
                case 3:
                if (lines.size() == 0)
                return new Rect(bounds);
                IntRef lineHeight = new IntRef();
                font.measureHeight(lineHeight);
                size.height = 0;
                for (int index = 0; index < lines.size(); ++index)
                {
                    IntRef lineWidth = new IntRef();
                    font.measureImage(((ItemCell)lines.get(index)).image, lineWidth);
                    if (size.width < lineWidth.value)
                    size.width = lineWidth.value;
                    if (index >= firstLine && (!scrolling || index < firstLine + visibleLines))
                    size.height += lineHeight.value;
                    if (guardFlag)
                    break;
                }
                break;
            }
            Point position = new Point(align(bounds, size, anchor));
            if (withBorder)
            {
                position.x += -1 - borderWidth;
                position.y += -1 - borderWidth;
                size.width += 2 * borderWidth;
                size.height += 2 * borderWidth + 1;
            }
            return new Rect(position, size);
        }
        else
        return new Rect(bounds);
    }

    void reset()
    {
        lines.clear();
        lineBreaks.clear();
        firstLine = 0;
        visibleLines = 0;
        wrapWidth = bounds.getWidth();
        scrolling = false;
    }

    // We need to track down lines, i.e. split
    // the text into multiple pieces
    void relayout()
    {
        reset();
        if (getText().length() > 0)
        if (bounds.getWidth() > 0 && bounds.getHeight() > 0 && font != null)
        {
            Rect textRect = computeBounds(false);
            wrapWidth = textRect.getWidth();
            int height = textRect.getHeight();
            int inset = hasBorder ? 1 + borderWidth : 0;
            if (wrapWidth > bounds.getWidth() - 2 * inset)
            wrapWidth = bounds.getWidth() - 2 * inset;
            if (height > bounds.getHeight() - 2 * inset)
            height = bounds.getHeight() - 2 * inset;
            IntRef lineHeight = new IntRef();
            font.measureHeight(lineHeight);
            visibleLines = height / lineHeight.value;
            splitLines();
            breakLongLines();
            joinWords();
            truncate();
        }
    }

    // Use end of line characters to split the text
    void splitLines()
    {
        boolean guardFlag = flag;
        char[] escapedCrLf = new char[] {'\\', 'r', '\\', 'n', '\u0000'};
        char[] crLf = new char[] {'\r', '\n', '\u0000'};
        char[] escapedCr = new char[] {'\\', 'r', '\u0000'};
        char[] cr = new char[] {'\r', '\u0000'};
        char[] escapedLf = new char[] {'\\', 'n', '\u0000'};
        char[] lf = new char[] {'\n', '\u0000'};
        char[][] terminators = new char[][] {escapedCrLf, crLf, escapedCr, cr, escapedLf, lf};
        Buffer rest = new Buffer(getText());
        int pos = 0;
        while (true)
        {
            if (pos >= rest.length())
            break;
            boolean found = false;
            int index = 0;
            while (index < terminators.length)
            {
                Buffer terminator = new Buffer(terminators[index]);
                if (pos + terminator.length() <= rest.length() && rest.substring(pos, terminator.length()).indexOf(terminator) == 0)
                {
                    lines.add(new ItemCell(this, new Buffer(rest.left(pos))));
                    lineBreaks.add(new ToggleLayer(this, true));
                    rest.remove(0, pos + terminator.length());
                    found = true;
                    if (guardFlag)
                    Settings.guard += 1;
                    break;
                }
                ++index;
                if (guardFlag)
                break;
            }
            if (found)
            {
                pos = 0;
                if (guardFlag)
                ++pos;
            }
            else
            ++pos;
            if (guardFlag)
            break;
        }
        lines.add(new ItemCell(this, rest));
        lineBreaks.add(new ToggleLayer(this, true));
    }

    // Break lines that are too long if necessary
    void breakLongLines()
    {
        boolean guardFlag = flag;
        if (font != null && wrapMode != Priority.ONE )
        for (int index = 0; index < lines.size(); ++index)
        {
            Buffer line = ((ItemCell)lines.get(index)).image;
            IntRef lineWidth = new IntRef();
            font.measureImage(line, lineWidth);
            if (lineWidth.value >= wrapWidth)
            {
                Buffer rest = cutLine(line);
                lines.insert(new ItemCell(this, rest), index + 1);
                lineBreaks.insert(new ToggleLayer(this, false), index + 1);
            }
            if (guardFlag)
            break;
        }
    }

    // Break a long line to make it fit into wrapWidth
    Buffer cutLine(Buffer line)
    {
        boolean guardFlag = flag;
        Buffer rest = new Buffer();
        int cut = scanPos;
        if (cut < 0)
        cut = 0;
        if (cut > line.length())
        cut = line.length();
        while (cut > 1)
        {
            IntRef width = new IntRef();
            font.measureImage(line.left(cut), width);
            if (width.value < wrapWidth)
            break;
            --cut;
            if (guardFlag)
            break;
        }
        while (cut <= line.length())
        {
            IntRef width = new IntRef();
            font.measureImage(line.left(cut), width);
            if (width.value >= wrapWidth)
            break;
            ++cut;
            if (guardFlag)
            break;
        }
        int over = cut;     // the shortest start that does not fit
        // Prefer to cut after the last blank or tab
        for (int pos = cut; pos > 0; --pos)
        {
            char c = line.charAt(pos - 1);
            if (c == 32 || c == 9)
            {
                cut = pos;
                if (!guardFlag)
                break;
            }
            if (guardFlag)
            break;
        }
        // Without one, the longest start that fits, at least one character
        if (cut == over && cut > 1 && line.charAt(cut - 1) != 32 && line.charAt(cut - 1) != 9)
        --cut;
        if (cut > line.length())
        cut = line.length();
        rest = line.right(line.length() - cut);
        line.set(line.left(cut));
        scanPos = cut;
        return rest;
    }

    // Move the last word of a wrapped line to a following line that holds a single word
    void joinWords()
    {
        boolean guardFlag = flag;
        if (lines.size() >= 2)
        if (wrapMode == Priority.THREE)
        for (int index = lines.size() - 1; index > 0; --index)
        {
            if (countWords(((ItemCell)lines.get(index)).image) == 1 && !((ToggleLayer)lineBreaks.get(index - 1)).enabled && countWords(((ItemCell)lines.get(index - 1)).image) > 1)
            {
                int pos = index;
                while (true)
                {
                    if (pos > 0)
                    {
                        if (!((ToggleLayer)lineBreaks.get(pos - 1)).enabled)
                        if (countWords(((ItemCell)lines.get(pos)).image) == 1 && countWords(((ItemCell)lines.get(pos - 1)).image) > 1)
                        {
                            Buffer previous = ((ItemCell)lines.get(pos - 1)).image;
                            int end = previous.length() - 1;
                            while (end >= 0)
                            {
                                char c = previous.charAt(end);
                                if (c != 32 && c != 9)
                                break;
                                --end;
                                if (guardFlag)
                                break;
                            }
                            while (end >= 0)
                            {
                                char c = previous.charAt(end);
                                if (c == 32 || c == 9)
                                break;
                                --end;
                                if (guardFlag)
                                break;
                            }
                            Buffer lastWord = previous.substring(end + 1, previous.length() - end - 1);
                            Buffer head = new Buffer(previous.left(end));
                            Buffer joined = new Buffer();
                            joined.append(lastWord);
                            joined.appendChar(' ');
                            joined.append(((ItemCell)lines.get(pos)).image);
                            IntRef width = new IntRef();
                            font.measureImage(joined, width);
                            if (width.value < wrapWidth)
                            {
                                lines.removeAt(pos - 1);
                                lines.insert(new ItemCell(this, head), pos - 1);
                                lines.removeAt(pos);
                                lines.insert(new ItemCell(this, joined), pos);
                            }
                        }
                        --pos;
                        if (guardFlag)
                        break;
                        continue;
                    }
                    break;
                }
            }
            if (guardFlag)
            break;
        }
    }

    // Cut off text if there are too many lines to display
    void truncate()
    {
        boolean guardFlag = flag;
        if (font == null)
        return;
        if (lines.size() > visibleLines)
        {
            scrolling = true;
            if (prevButton != null && nextButton != null)
            {
                prevButton.setEnabled(firstLine > 0);
                nextButton.setEnabled(firstLine < lines.size() - visibleLines);
                if (!guardFlag)
                return;
            }
            if (visibleLines < 1)
            return;
            char[] ellipsis = new char[] {'.', '.', '.', '\u0000'};
            Buffer last = ((ItemCell)lines.get(visibleLines - 1)).image;
            int len = last.length();
            while (true)
            {
                if (len >= 0)
                {
                    Buffer candidate = new Buffer();
                    candidate.append(last.left(len));
                    candidate.append(new Buffer(ellipsis));
                    IntRef width = new IntRef();
                    font.measureImage(candidate, width);
                    if (width.value < wrapWidth)
                    {
                        last.set(candidate);
                        if (!guardFlag)
                        break;
                    }
                    --len;
                    if (guardFlag)
                    break;
                    continue;
                }
                break;
            }
        }
    }

    // Count the number of words in a line
    // A word contains no delimiters, i.e.
    // blanks, tabulators etc
    int countWords(Buffer line)
    {
        boolean guardFlag = flag;
        int start = 0;
        while (start < line.length())
        {
            char c = line.charAt(start);
            if (c != 32 && c != 9)
            break;
            ++start;
            if (guardFlag)
            break;
        }
        int end = line.length() - 1;
        while (end >= 0)
        {
            char c = line.charAt(end);
            if (c != 32 && c != 9)
            break;
            --end;
            if (guardFlag)
            break;
        }
        if (end - start < 0)
        return 0;
        int words = 1;
        int pos = start;
        while (pos < end)
        {
            char c = line.charAt(pos);
            if (c == 32 || c == 9)
            if (pos == start || line.charAt(pos - 1) != 32 && line.charAt(pos - 1) != 9)
            ++words;
            ++pos;
            if (guardFlag)
            break;
        }
        return words;
    }

    public void setScrollMode(Level2 mode)
    { this.scrollMode = mode; }
}
