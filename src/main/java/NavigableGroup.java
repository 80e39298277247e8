/**
 * Keeps a list of Label items that act as one selectable group: key codes move the selection with
 * wrap-around, and a pointer hit selects the item under the point. The group's style settings are
 * stored and pushed to the labels, so items added later pick them up too. relayout() positions the
 * labels inside contentBounds() whenever bounds change or an item is added. It stacks them
 * top-down, bottom-up or spreads them evenly according to the inherited alignment, and spreads
 * them evenly whenever a background provider is set. getBounds() reports the space the items
 * occupy, and selectIndex leaves at most one item selected.
 */
public class NavigableGroup extends Settings
{
    /**
     * Entries are Child objects wrapping a Label; every access casts them back.
     */
    BcList items;
    Provider background;
    /**
     * Stored style values; note the mapping used for labels: font goes to Label.setAlign, border
     * to Label.setFont and alignment to Label.setWrap.
     */
    Code2 font;
    Color color;
    SizeProvider border;
    StatusCode alignment;
    
    public NavigableGroup() {
        this.items = new BcList();
        this.background = null;
        this.font = Code2.ZERO;
        this.color = new Color();
        this.border = null;
        this.alignment = StatusCode.TYPE_ZERO;
    }
    
    @Override
    public void draw(final Canvas2 canvas) {
        boolean condition = TextBox.flag;
        // The background is drawn only while visible; the items are drawn in list order
        // regardless.
        if (this.background != null && this.visible) {
            canvas.drawIcon(this.background, this.bounds, this.anchor);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            final Child child = (Child) this.items.get(i);
            child.label.draw(canvas);
            if (condition) {
                break;
            }
        }
    }
    
    @Override
    public int handleKey(final ResultCode sig) {
        boolean condition = TextBox.flag;
        int n = 0;
        // -1 when nothing is selected.
        int i = this.findSelected();
        switch (sig.code) {
            // Code 1002 goes to the selected label; with no selection it returns 0.
            case 1002: {
                if (i < 0) {
                    return n;
                }
                final Child child = (Child) this.items.get(i);
                return child.label.handleKey(sig);
            }
            // Code 1005 leaves the switch and runs the backward move below.
            case 1005:
                break;
            // Code 1006 moves forward, wrapping past the last item to 0, and returns 10004; with
            // no items it still returns 10004.
            case 1006: {
                if (++i >= this.items.size()) {
                    i = 0;
                }
                this.selectIndex(i);
                n = 10004;
                if (condition) {
                    break;
                }
                return n;
            }
            default:
                return n;
        }
        // The backward move wraps below 0 to the last item; from no selection, -1 becomes -2 and
        // also wraps. Example: three items with index 0 selected end with index 2 selected.
        if (--i < 0) {
            i = this.items.size() - 1;
        }
        this.selectIndex(i);
        n = 10004;
        if (!condition) {
            return n;
        }
        final Child child = (Child) this.items.get(i);
        n = child.label.handleKey(sig);
        return n;
    }
    
    @Override
    public int handlePointer(final ResultCode sig, final int x, final int y) {
        boolean condition = TextBox.flag;
        int n = 0;
        int i = 0;
        // Items are tested in list order; the first whose bounds contain the point gets the event.
        // A nonzero label result is returned unchanged; otherwise that item is selected and 10004
        // returned. With no hit the result is 0.
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            final Label label = child.label;
            if (label.getBounds().contains(new Point(x, y))) {
                n = label.handlePointer(sig, x, y);
                if (n != 0) {
                    return n;
                }
                this.selectIndex(i);
                n = 10004;
                if (!condition) {
                    return n;
                }
            }
            ++i;
            if (condition) {
                break;
            }
        }
        return n;
    }
    
    public boolean addItem(final int n, final int n2, final int n3, final int n4) {
        // Builds a Label from n with text n2 and views n3 and n4 (second argument false, then
        // true), applies the stored style and then getTextAlign() and getFont(), appends it and
        // relays out the group.
        final Label label = new Label(n);
        if (label != null) {
            label.setText(n2);
            label.setView(n3, false, false);
            label.setView(n4, true, false);
            label.setAlign(this.font);
            label.setColor(this.color);
            label.setFont(this.border);
            label.setWrap(this.alignment);
            label.setAlign(this.getTextAlign());
            label.setFont(this.getFont());
            this.items.add(new Child(this, label));
            this.relayout();
        }
        return label != null;
    }
    
    public int count() {
        return this.items.size();
    }
    
    public void selectIndex(final int n) {
        boolean condition = TextBox.flag;
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            // Only index n ends up selected; an out-of-range n such as -1 clears every label.
            child.label.setSelected(i == n);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    public int findSelected() {
        boolean condition = TextBox.flag;
        // Returns the first selected index, or -1.
        int result = -1;
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            if (child.label.isSelected()) {
                result = i;
                break;
            }
            ++i;
            if (condition) {
                break;
            }
        }
        return result;
    }
    
    @Override
    public void setEnabledAll(final boolean enabled) {
        boolean condition = TextBox.flag;
        // Applies the flag to the group through the superclass, then to the labels.
        super.setEnabledAll(enabled);
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            child.label.setEnabled(enabled);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    @Override
    public void setVisibleAll(final boolean visible) {
        boolean condition = TextBox.flag;
        super.setVisibleAll(visible);
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            child.label.setVisible(visible);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    @Override
    public Rect getBounds() {
        boolean condition = TextBox.flag;
        // With a background, or with no items, the result is contentBounds().
        Rect rect = new Rect(this.contentBounds());
        if (this.background != null) {
            return rect;
        }
        if (this.items.size() == 0) {
            return rect;
        }
        // A single item: its label size aligned inside bounds by anchor.
        if (this.items.size() == 1) {
            Child child1 = (Child) this.items.get(0);
            Size size4 = child1.label.getBounds().getSize();
            Point point2 = align(this.bounds, size4, this.anchor);
            return new Rect(point2, size4);
        }
        // Several items: width is the widest label; height adds each label's height, plus the same
        // height again for all but the last. Labels 10, 12 and 8 high give 10+10+12+12+8 = 52.
        Size size = new Size();
        for (int i = 0; i < this.items.size(); ++i) {
            final Child child = (Child) this.items.get(i);
            final Size size2 = child.label.getBounds().getSize();
            size.height += size2.height;
            if (i < this.items.size() - 1) {
                size.height += size2.height;
            }
            if (size.width < size2.width) {
                size.width = size2.width;
            }
            if (condition) {
                break;
            }
        }
        Point point = align(this.bounds, size, this.anchor);
        return new Rect(point, size);
    }
    
    @Override
    public Rect contentBounds() {
        // Without a background this is a copy of bounds.
        if (this.background == null) {
            return new Rect(this.bounds);
        }
        final Provider background = this.background;
        final Size payload = background.getSize();
        final Size size = new Size(payload);
        // The background size is clipped only along a positive bound dimension: a 200x50
        // background in 120x80 bounds gives 120x50, while a bounds width of 0 keeps the 200.
        if (size.width > this.bounds.width && this.bounds.width > 0) {
            size.width = this.bounds.width;
        }
        if (size.height > this.bounds.height && this.bounds.height > 0) {
            size.height = this.bounds.height;
        }
        return new Rect(align(this.bounds, size, this.anchor), size);
    }
    
    @Override
    public void setBounds(final Rect bounds) {
        super.setBounds(bounds);
        // relayout() reads this.bounds through contentBounds(), so it runs after the superclass
        // call.
        this.relayout();
    }
    
    @Override
    public void setFont(final Code2 font) {
        boolean condition = TextBox.flag;
        this.font = font;
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            child.label.setAlign(font);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    @Override
    public void setColor(final Color color) {
        boolean condition = TextBox.flag;
        this.color = color;
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            child.label.setColor(color);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    @Override
    public void setBorder(final SizeProvider border) {
        boolean condition = TextBox.flag;
        this.border = border;
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            child.label.setFont(border);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    @Override
    public void setAlignment(final StatusCode alignment) {
        boolean condition = TextBox.flag;
        this.alignment = alignment;
        int i = 0;
        while (i < this.items.size()) {
            final Child child = (Child) this.items.get(i);
            child.label.setWrap(alignment);
            ++i;
            if (condition) {
                break;
            }
        }
    }
    
    // Places the items inside the content bounds according to the group's anchor mode
    void relayout() {
        boolean condition = TextBox.flag;
        // Item boxes come from contentBounds(), so a background limits the space the items share.
        final Rect rect = new Rect(this.contentBounds());
        if (this.background == null) {
            // Without a background, zero or one item takes the whole rectangle and the group's
            // alignment.
            if (this.items.size() < 2) {
                for (int i = 0; i < this.items.size(); ++i) {
                    final Child child = (Child) this.items.get(i);
                    child.label.setBounds(rect);
                    final Child child2 = (Child) this.items.get(i);
                    child2.label.setAlignment(this.getAlignment());
                    if (condition) {
                        break;
                    }
                }
                return;
            }
            fromBottom: {
                // Alignment values 1 to 3 run the top-down stacking and return; 7 to 9 leave the
                // labeled block for the bottom-up stacking after it; any other value spreads the
                // items evenly.
                switch (this.getAlignment().value) {
                    case 1:
                    case 2:
                    case 3: {
                        // Stacked from the top, half an item apart
                        final Rect rect2 = new Rect(rect);
                        for (int i = 0; i < this.items.size(); ++i) {
                            final Child child3 = (Child) this.items.get(i);
                            final int itemHeight = child3.label.getBounds().getHeight();
                            if (i > 0) {
                                // The gap before each item after the first is half of that item's
                                // own height: items 10 and 20 high start at y and y+20.
                                rect2.y += itemHeight / 2;
                                rect2.height -= itemHeight / 2;
                            }
                            final Child child4 = (Child) this.items.get(i);
                            child4.label.setBounds(rect2);
                            final Child child5 = (Child) this.items.get(i);
                            child5.label.setAlignment(this.getAlignment());
                            rect2.y += itemHeight;
                            rect2.height -= itemHeight;
                            if (condition) {
                                break;
                            }
                        }
                        if (condition) {
                            break;
                        }
                        return;
                    }
                    case 7:
                    case 8:
                    case 9:
                        break fromBottom;
                    default:
                        break;
                }
                // Spread evenly over the height
                int n2 = 0;
                for (int j = 0; j < this.items.size(); ++j) {
                    final Child child8 = (Child) this.items.get(j);
                    n2 += child8.label.getBounds().getHeight();
                    if (j < this.items.size() - 1) {
                        final Child child9 = (Child) this.items.get(j);
                        n2 += child9.label.getBounds().getHeight();
                    }
                    if (condition) {
                        break;
                    }
                }
                // n2 counts each height twice except the last one; what is left is divided per
                // item, with half a step before the first item. Height 100 with three 10-high
                // items gives n2 50 and step 16, so the items start at y+8, y+34 and y+60. When
                // the items need more than the height, the step is negative and the items overlap.
                int n4 = (rect.getHeight() - n2) / this.items.size();
                final Rect rect6 = new Rect(rect);
                rect6.y += n4 / 2;
                for (int k = 0; k < this.items.size(); ++k) {
                    final Child child10 = (Child) this.items.get(k);
                    final int height = child10.label.getBounds().getHeight();
                    rect6.height = height;
                    final Child child11 = (Child) this.items.get(k);
                    child11.label.setBounds(rect6);
                    final Child child12 = (Child) this.items.get(k);
                    // Spread items keep their own height and get Code2.TWO, whatever the group's
                    // alignment.
                    child12.label.setAlignment(Code2.TWO);
                    rect6.y += n4 + height;
                    if (condition) {
                        break;
                    }
                }
                if (!condition) {
                    return;
                }
            }
            // Stacked from the bottom, half an item apart
            final Rect rect3 = new Rect(rect);
            // Walks from the last item back, keeping the top edge and trimming the height, so each
            // box ends higher. Each item removes its own height, and every item but the last first
            // removes half its height as a gap.
            for (int i = this.items.size() - 1; i >= 0; --i) {
                final Child child6 = (Child) this.items.get(i);
                final int itemHeight = child6.label.getBounds().getHeight();
                if (i < this.items.size() - 1) {
                    rect3.height -= itemHeight / 2;
                }
                final Child child7 = (Child) this.items.get(i);
                child7.label.setBounds(rect3);
                final Child child13 = (Child) this.items.get(i);
                child13.label.setAlignment(this.getAlignment());
                rect3.height -= itemHeight;
                if (condition) {
                    break;
                }
            }
            if (!condition) {
                return;
            }
        }
        // With a background set, a single item fills the rectangle with Code2.FIVE.
        if (this.items.size() < 2) {
            for (int j = 0; j < this.items.size(); ++j) {
                final Child child6 = (Child) this.items.get(j);
                child6.label.setBounds(rect);
                final Child child7 = (Child) this.items.get(j);
                child7.label.setAlignment(Code2.FIVE);
                if (condition) {
                    break;
                }
            }
            return;
        }
        // Several items spread as above but each height is counted once: height 100 with three
        // 10-high items gives step 23, so they start at y+11, y+44 and y+77.
        int n2 = 0;
        for (int j = 0; j < this.items.size(); ++j) {
            final Child child8 = (Child) this.items.get(j);
            n2 += child8.label.getBounds().getHeight();
            if (condition) {
                break;
            }
        }
        int n4 = (rect.getHeight() - n2) / this.items.size();
        final Rect rect6 = new Rect(rect);
        rect6.y += n4 / 2;
        int k = 0;
        do {
            if (k >= this.items.size()) {
                break;
            }
            final Child child10 = (Child) this.items.get(k);
            final int height = child10.label.getBounds().getHeight();
            rect6.height = height;
            final Child child11 = (Child) this.items.get(k);
            child11.label.setBounds(rect6);
            final Child child12 = (Child) this.items.get(k);
            child12.label.setAlignment(Code2.TWO);
            rect6.y += n4 + height;
            ++k;
        } while (!condition);
    }
}
