// Text box that allows editing the text with the keypad
public class ScrollableText extends TextBox
{
    InputMode inputMode = InputMode.DEFAULT;    // Input mode
    int maxLength = 0;                          // Maximum text length
    int cursor = 0;                             // Current input cursor position in string
    int anchor = 0;                             // Text anchor
    Buffer suffix = new Buffer();               // Text inserted at the cursor position by getText

    // Set input mode
    public void setInputMode(InputMode mode)
    { inputMode = mode; }

    // Set maximum text length
    public void setMaxLength(int length)
    { maxLength = length; }

    // Get edited text
    @Override public Buffer getText()
    {
        // With an empty suffix the stored buffer itself is returned, not a new one.
        if (suffix.length() == 0)
        return text;
        Buffer edited = new Buffer();
        // Example: text "abc", cursor 1, suffix "X" gives "aXbc".
        edited.append(text.left(cursor));
        edited.append(suffix);
        edited.append(text.right(text.length() - cursor));
        return edited;
    }

    // Handle a key
    @Override public int handleKey(ResultCode key)
    {
        boolean guardFlag = TextBox.flag;
        switch (key.code)
        {
            // The cursor stays within 0 to text.length(); at either end the key returns 10005 with
            // no change.
            case 1003:
            if (cursor <= 0)
            return 10005;
            --cursor;
            if (!guardFlag)
            return 10005;

            case 1005:
            cursor = 0;
            if (!guardFlag)
            return 10005;

            case 1004:
            if (cursor >= text.length())
            return 10005;
            ++cursor;
            if (!guardFlag)
            return 10005;

            case 1006:
            cursor = text.length();
            if (!guardFlag)
            return 10005;

            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1014:
            case 1015:
            case 1016:
            // Codes 1007 to 1016 map to the digits '0' to '9', since 48 is '0'; e.g. 1010 gives
            // '3'.
            insertChar((char)(key.code - 1007 + 48));
            if (!guardFlag)
            return 10005;

            case 1017:
            insertChar('*');
            if (!guardFlag)
            return 10005;

            case 1018:
            insertChar('#');
            if (!guardFlag)
            return 10005;

            case 1019:
            deleteChar();
            if (!guardFlag)
            return 10005;
        }
        return 0;
    }

    // Handle a touch event
    @Override public int handlePointer(ResultCode event, int x, int y)
    { return 0; }

    // Set Text String Resource
    @Override public void setTextResource(int resourceId)
    {
        super.setTextResource(resourceId);
        // New text puts the cursor back at 0 so it cannot point past the end.
        cursor = 0;
        anchor = 0;
    }

    // Set text
    @Override public void setText(Buffer newText)
    {
        super.setText(newText);
        cursor = 0;
        anchor = 0;
    }

    // Set the text that getText inserts at the cursor position
    public void setSuffix(Buffer newSuffix)
    { suffix = newSuffix; }

    // Insert a char at input position
    void insertChar(char c)
    {
        // A maxLength of 0 means no limit; at the limit the char is dropped.
        if (maxLength == 0 || text.length() < maxLength)
        {
            Buffer inserted = new Buffer();
            inserted.appendChar(c);
            // The cursor moves past the inserted char.
            text.insert(inserted, cursor++);
        }
    }

    // Delete char before input position
    void deleteChar()
    {
        // At the start of the text there is nothing to delete.
        if (cursor > 0)
        text.removeAt(--cursor);
    }

    // Compute bounding rectangle for text
    @Override Rect computeBounds(boolean withBorder)
    {
        Rect rect = new Rect(bounds);
        if (withBorder)
        {
            // Example: bounds (10, 10, 100, 20) with border 3 become (5, 5, 106, 26).
            rect.translate(new Size(-2 - borderWidth, -2 - borderWidth));
            rect.grow(new Size(2 * borderWidth, 2 * borderWidth));
        }
        return rect;
    }
}
