/**
 * A two-mode list over a set of channels. In list mode each row is a ButtonSlot for one channel
 * and m_Focused marks the row. In editing mode the rows are the focused channel's choices, held as
 * text in cells, and savedIndex marks the highlighted choice. Handlers move these indexes, step a
 * channel's value directly, or confirm; confirming either opens editing or writes savedIndex into
 * the channel's ChoiceModel, returning 10003. They return 10005 when the view changed or the input
 * was consumed, and 0 otherwise.
 */
public class ItemList extends ListLayout {
    ChannelSet source = null;
    /**
     * rebuild resets this to -1, then in editing mode to the model's current position, or to 0
     * when that position is negative.
     */
    int savedIndex = -1;
    Color origin = new Color();
    Color focusBox = new Color();
    SizeProvider sizeProvider = null;
    /**
     * Sprite drawn behind the focused row in list mode; its height is what getItemGap returns
     * while editing.
     */
    SpriteLayer headerFrame = null;
    /**
     * Sprite drawn behind the highlighted choice in editing mode; its height is what getItemGap
     * returns in list mode.
     */
    SpriteLayer footerFrame = null;
    boolean editing = false;
    int offsetX = 0;
    int offsetY = 0;
    /**
     * Choice texts for editing mode, one per placeholder row added in rebuild, so index i in cells
     * matches row i.
     */
    BcList cells = new BcList();

    public ItemList(ChannelSet channels) {
        source = channels;
        rebuild();
    }

    public void setOrigin(Color color) {
        origin = color;
    }

    public void setSizeProvider(SizeProvider provider) {
        sizeProvider = provider;
        relayout();
    }

    /**
     * Both frames exist only when header is non-zero; a zero header drops the footer frame too.
     */
    public void setFrameSizes(int header, int footer) {
        headerFrame = null;
        footerFrame = null;
        if (header != 0) {
            headerFrame = new SpriteLayer(header);
            headerFrame.setAlignment(Code2.FIVE);
            footerFrame = new SpriteLayer(footer);
            footerFrame.setAlignment(Code2.FIVE);
        }
        relayout();
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Every mode switch rebuilds the rows, and editing mode reads the channel at m_Focused, so
     * m_Focused must name a valid channel before editing is switched on.
     */
    public void setEditing(boolean value) {
        editing = value;
        rebuild();
    }

    public boolean isEditing() {
        return editing;
    }

    public int getSelectedIndex() {
        return m_Focused;
    }

    public int handleKey(ResultCode key) {
        boolean flag = TextBox.flag;
        int current = editing ? savedIndex : m_Focused;
        switch(key.code) {
            // Confirm is ignored when the list is disabled or the current index names no row. From
            // the list it opens the focused channel's choices; while editing it stores the
            // highlighted choice in that channel's model.
            case 1002:
                if (this.enabled && current >= 0 && current < m_Items.size()) {
                    if (!editing) {
                        setEditing(true);
                        adjustScroll();
                        return 10005;
                    }
                    ChoiceModel model = ((Channel)source.get(m_Focused)).choice.choice;
                    model.selectIndex(savedIndex);
                    setEditing(false);
                    return 10003;
                }
                break;
            // In list mode, 1003 and 1004 step the focused channel's value back or forward with
            // wrap-around; with 3 choices, position 0 goes back to 2 and position 2 goes forward
            // to 0. Both return 10005 even while editing.
            case 1003:
                if (!editing) {
                    ChoiceModel model = ((Channel)source.get(m_Focused)).choice.choice;
                    int position = model.findPosition();
                    --position;
                    if (position < 0) {
                        position = model.getCount() - 1;
                    }
                    model.selectIndex(position);
                }
                return 10005;
            case 1004:
                if (!editing) {
                    ChoiceModel model = ((Channel)source.get(m_Focused)).choice.choice;
                    int position = model.findPosition();
                    ++position;
                    if (position > model.getCount() - 1) {
                        position = 0;
                    }
                    model.selectIndex(position);
                }
                return 10005;
            // 1005 and 1006 move the current index by one row, stopping at the first and last row
            // instead of wrapping; the key counts as consumed either way.
            case 1005:
                if (current > 0) {
                    --current;
                    if (editing) {
                        savedIndex = current;
                        if (flag) {
                            m_Focused = current;
                        }
                    } else {
                        m_Focused = current;
                    }
                    adjustScroll();
                }
                return 10005;
            case 1006:
                if (current < m_Items.size() - 1) {
                    ++current;
                    if (editing) {
                        savedIndex = current;
                        if (flag) {
                            m_Focused = current;
                        }
                    } else {
                        m_Focused = current;
                    }
                    adjustScroll();
                }
                return 10005;
        }
        return 0;
    }

    public int handlePointer(ResultCode key, int x, int y) {
        boolean flag = TextBox.flag;
        // Only NETWORK_ERROR events count as presses. A hit on a row works like confirm on that
        // row, and a hit on an arrow steps the index like 1005 and 1006.
        if (key == ResultCode.NETWORK_ERROR) {
            int idx = 0;
            while (idx < m_Items.size()) {
                ItemEntry ih = (ItemEntry)m_ItemHolds.get(idx);
                if (ih.m_Bounds.contains(new Point(x, y))) {
                    if (enabled) {
                        if (!editing) {
                            m_Focused = idx;
                            setEditing(true);
                            return 10005;
                        }
                        savedIndex = idx;
                        ChoiceModel model = ((Channel)source.get(m_Focused)).choice.choice;
                        model.selectIndex(savedIndex);
                        setEditing(false);
                        return 10003;
                    }
                    // A disabled row ends the row search, but the arrow checks below still run.
                    break;
                }
                ++idx;
                if (flag) {
                    break;
                }
            }
            if (m_LeftArrow != null && m_LeftArrow.isVisible()) {
                Rect rect = getArrowBounds(m_LeftArrow);
                if (rect.contains(new Point(x, y))) {
                    // In list mode the focused row steps back unless it is already the first; in
                    // editing mode savedIndex does the same. The press is consumed even when
                    // nothing moves.
                    if (!editing) {
                        if (m_Focused <= 0) {
                            return 10005;
                        }
                        --m_Focused;
                        adjustScroll();
                        if (!flag) {
                            return 10005;
                        }
                    }
                    if (savedIndex > 0) {
                        --savedIndex;
                        adjustScroll();
                    }
                    return 10005;
                }
            }
            if (m_RightArrow != null && m_RightArrow.isVisible()) {
                Rect rect = getArrowBounds(m_RightArrow);
                if (rect.contains(new Point(x, y))) {
                    if (!editing && m_Focused < m_Items.size() - 1) {
                        ++m_Focused;
                        adjustScroll();
                    }
                    if (editing && savedIndex < m_Items.size() - 1) {
                        ++savedIndex;
                        adjustScroll();
                    }
                    return 10005;
                }
            }
        }
        return 0;
    }

    /**
     * Uses the header frame height while editing and the footer frame height in list mode. When
     * that gives 0 and a size provider exists, it falls back to one and a half text lines; a line
     * height of 14 gives 3*14/2 = 21.
     */
    int getItemGap() {
        int gap = 0;
        if (editing) {
            if (headerFrame != null) {
                Rect rect = headerFrame.computeBounds();
                gap += rect.getHeight();
                if (TextBox.flag) {
                    if (footerFrame != null) {
                        Rect bounds = footerFrame.computeBounds();
                        gap += bounds.getHeight();
                    }
                }
            }
        } else if (footerFrame != null) {
            Rect bounds = footerFrame.computeBounds();
            gap += bounds.getHeight();
        }
        if (gap == 0 && sizeProvider != null) {
            IntRef height = new IntRef();
            sizeProvider.measureHeight(height);
            gap = 3 * height.value / 2;
        }
        return gap;
    }

    void drawItem(Canvas2 canvas, int index, Rect bounds) {
        boolean flag = TextBox.flag;
        if (sizeProvider == null || index < 0 || index >= m_Items.size()) {
            return;
        }
        Rect bbox = new Rect(bounds);
        // Text is inset 2 px from the top and from the bottom of the row before the offset margins
        // are applied, so a row 30 high leaves 26.
        bbox.y += 2;
        bbox.height -= 4;
        Size off = new Size(offsetX, offsetY);
        bbox.translate(off);
        Size shrink = new Size(-2 * offsetX, -2 * offsetY);
        bbox.grow(shrink);
        // Editing rows show only the choice text, with the footer frame or a focusBox fill behind
        // the highlighted choice. List rows show the header frame or fill behind the focused row,
        // the main text at FOUR and the subtext at SIX.
        if (editing) {
            if (index == savedIndex) {
                if (footerFrame != null) {
                    footerFrame.setBounds(bounds);
                    footerFrame.draw(canvas);
                    if (flag) {
                        canvas.fillRect(bounds, focusBox);
                    }
                } else {
                    canvas.fillRect(bounds, focusBox);
                }
            }
            Buffer data = ((BoundItem)cells.get(index)).data;
            canvas.drawText(data, bbox, Code2.FOUR, origin, sizeProvider, StatusCode.TYPE_ONE);
            if (!flag) {
                return;
            }
        }
        if (index == m_Focused) {
            if (headerFrame != null) {
                headerFrame.setBounds(bounds);
                headerFrame.draw(canvas);
                if (flag) {
                    canvas.fillRect(bounds, focusBox);
                }
            } else {
                canvas.fillRect(bounds, focusBox);
            }
        }
        Buffer mainLabel = DataManager.getInstance().getText(((ButtonSlot)m_Items.get(index)).content.getText());
        if (mainLabel != null) {
            canvas.drawText(mainLabel, bbox, Code2.FOUR, origin, sizeProvider, StatusCode.TYPE_ONE);
        }
        Buffer altLabel = DataManager.getInstance().getText(((ButtonSlot)m_Items.get(index)).content.getSubText());
        if (altLabel != null) {
            canvas.drawText(altLabel, bbox, Code2.SIX, origin, sizeProvider, StatusCode.TYPE_ONE);
        }
    }

    void adjustScroll() {
        boolean flag = TextBox.flag;
        int current = editing ? savedIndex : m_Focused;
        // only scroll when the current index sits on or beyond the edge of the visible range
        if (current <= m_FirstIndex || current > m_FirstIndex + m_CanFit - 1) {
            int above = current - m_FirstIndex;
            int below = current - (m_FirstIndex + m_CanFit - 1);
            // Reached with the current row either outside the view or exactly at its first row. In
            // the second case, when more than one row fits, the view scrolls back by half the rows
            // below it: m_CanFit 5 and current = m_FirstIndex = 10 give below -4, so m_FirstIndex
            // becomes 10 + (-4 >> 1) = 8.
            adjustScroll: {
                if (current < m_FirstIndex + m_CanFit && current >= m_FirstIndex) {
                    if (below >= 0) {
                        if (above <= 0) {
                            break adjustScroll;
                        }
                        if (above < below) {
                            m_FirstIndex += above;
                            if (!flag) {
                                break adjustScroll;
                            }
                        }
                        m_FirstIndex += above >> 1;
                        if (!flag) {
                            break adjustScroll;
                        }
                    }
                    if (above > 0) {
                        break adjustScroll;
                    }
                    if (above > below) {
                        m_FirstIndex += above + (below - above >> 1);
                        if (!flag) {
                            break adjustScroll;
                        }
                    }
                    m_FirstIndex += above;
                    if (!flag) {
                        break adjustScroll;
                    }
                }
                // A row past the last visible one becomes the new first row, capped at size -
                // m_CanFit, and a row before the first also becomes the first row. With 20 rows,
                // m_CanFit 5 and m_FirstIndex 0, moving to row 5 sets m_FirstIndex to 5.
                if (m_FirstIndex < current) {
                    m_FirstIndex = current;
                    if (m_FirstIndex >= m_Items.size() - m_CanFit) {
                        m_FirstIndex = m_Items.size() - m_CanFit;
                        if (flag) {
                            m_FirstIndex = current;
                        }
                    }
                } else {
                    m_FirstIndex = current;
                }
            }
            // The final clamp keeps the window inside the rows; with 3 rows and m_CanFit 5, the
            // value -2 is raised to 0.
            if (m_FirstIndex >= m_Items.size() - m_CanFit) {
                m_FirstIndex = m_Items.size() - m_CanFit;
            }
            if (m_FirstIndex < 0) {
                m_FirstIndex = 0;
            }
        }
        layoutItems();
    }

    void rebuild() {
        boolean flag = TextBox.flag;
        clearItems();
        savedIndex = -1;
        // Editing mode adds a null placeholder row for each choice of the focused channel's model
        // and keeps that choice's text in cells. It then selects the model's current position and
        // returns without listing channels.
        if (editing) {
            ChoiceModel model = ((Channel)source.get(m_Focused)).choice.choice;
            int idx = 0;
            while (idx < model.getCount()) {
                IntRef id = new IntRef();
                IntRef vectorId = new IntRef();
                model.getItem(idx, vectorId, id);
                Buffer data = DataManager.getInstance().getText(vectorId.value);
                BoundItem bi = new BoundItem(this, data);
                cells.add(bi);
                addItem((Wrapper)null);
                ++idx;
                if (flag) {
                    break;
                }
            }
            savedIndex = model.findPosition();
            if (savedIndex < 0) {
                savedIndex = 0;
            }
            if (!flag) {
                relayout();
                return;
            }
        }
        int idx = 0;
        // List mode adds one ButtonSlot per channel; a null source leaves the list empty.
        while (source != null && idx < source.size()) {
            Channel channel = (Channel)source.get(idx);
            ButtonSlot bs = new ButtonSlot(this, channel.choice.choice);
            addItem((Wrapper)bs);
            ++idx;
            if (flag) {
                break;
            }
        }
        // Focus defaults to the first row when unset, even when the source has no channels.
        if (source != null && m_Focused < 0) {
            m_Focused = 0;
        }
        relayout();
    }

    void clearItems() {
        cells.clear();
        super.clearItems();
    }
}
