/**
 * Subclasses supply the row height through getItemGap and the painting through drawItem. m_Items
 * and m_ItemHolds are index-parallel lists.
 */
public class ListLayout extends Settings {

   // A vertical list of fixed height items laid out inside the component
   // bounds, with optional item lines, focus ring, scroll arrows, header
   // and footer.

   int m_Focused = -1;		// Focused item
   Color m_BorderStyle = new Color(); // Border style
   Color m_FocusStyle = new Color();  // Focus style
   boolean m_DrawBorder = true;	// Draw border
   boolean m_FocusRing = false;	  // Draw focus ring
   int m_Margin = 0;		// Margin

   BcList m_Items = new BcList ();	// Collection of fixed size items
   BcList m_ItemHolds = new BcList ();	// Bounds of each item
   int m_FirstIndex = 0;	// Position in item list
   boolean m_Overflow = false;	// More items than fit
   SpriteLayer m_LeftArrow = null;
   SpriteLayer m_RightArrow = null;

   int m_CanFit = 0;		// Count that will fit
   int m_ItemWidth = 0;		// Painted width
   Color m_PaintA = new Color();	// Start Paint
   Color m_PaintB = new Color();	// End Paint
   Color m_PaintS = new Color();	// Single Paint
   boolean m_ScrollLine = false;	// Draw item lines
   boolean m_SplitLines = false;	// Separate top and bottom item lines
   SpriteLayer m_Footer = null;	// Footer
   TextBox m_Header = null;		// Header


   ///////////////////////////////////////////////////////////////////////////
   //
   // Painter

   public void draw (Canvas2 c)
   {
      // Can't see!
      if (visible == false)
      {
	 return;
      }

      // Measure internal and external bounds
      Rect ibounds = getBounds ();

      // Always fill rect if not painting border
      if (m_DrawBorder == false)
      {
	 // With no border the whole area is filled in the border colour instead.
	 c.fillRect (ibounds, m_BorderStyle);
      }

      // Draw the focus ring first
      if (m_FocusRing == true)
      {
	 c.drawLine (ibounds.getPosition (), ibounds.getTopRight (), 
		     m_FocusStyle);
	 c.drawLine (ibounds.getTopRight (), ibounds.getBottomRight (),
		     m_FocusStyle);
	 c.drawLine (ibounds.getBottomRight (), ibounds.getBottomLeft (), 
		     m_FocusStyle);
	 c.drawLine (ibounds.getBottomLeft (), ibounds.getPosition (),
		     m_FocusStyle);

	 // Inner is one inside
	 ibounds.translate (new Size (1, 1));
	 // The content sits one pixel inside the ring, e.g. 100x40 at (10,10) becomes 98x38 at
	 // (11,11).
	 ibounds.grow (new Size (-2, -2));
      }

      // Draw the outer item lines
      if (m_ScrollLine == true)
      {
	 // Crop ourselves to what is the line
	 ibounds.height = m_CanFit * getItemGap () + 1;

	 // Are we split?
	 if (m_SplitLines == true)
	 {
	    // Top line
	    c.drawLine (ibounds.getPosition (), ibounds.getTopRight (), 
			m_PaintB);

	    // Bottom line
	    c.drawLine (ibounds.getBottomLeft (), ibounds.getBottomRight (), 
			m_PaintA);
	 }

	 // Just on the position
	 else
	 {
	    // Full line across the top
	    c.drawLine (ibounds.getPosition (), ibounds.getTopRight (), 
			m_PaintS);
	 }
      }

      // Draw the internal borders
      for (int k = 0; k < m_Items.size (); k ++)
      {
         // Scrolling - don't paint items we can't see
         if (k < m_FirstIndex || (m_Overflow == true && k >= m_FirstIndex + m_CanFit))
         {
            // Only the window starting at m_FirstIndex is painted, and it is capped at m_CanFit
            // rows when overflowing.
            continue;
         }

	 // Get the bounds we are going to paint the item in
	 Rect rc = new Rect (((ItemEntry) m_ItemHolds.get (k)).m_Bounds);

	 // Painting a split item line or solid item line
	 if (m_ScrollLine == true)
	 {
	    if (m_SplitLines == true)
	    {
	       c.drawLine (rc.getPosition (), rc.getTopRight (), m_PaintA);
	       // The lower line is drawn one row above the full item bottom.
	       rc.height --;
	       c.drawLine (rc.getBottomLeft (), rc.getBottomRight (), m_PaintB);
	    }

	    // Bottom line only
	    else
	    {
	       c.drawLine (rc.getBottomLeft (), rc.getBottomRight (), m_PaintS);
	    }
	 }

	 // Paint the item
	 drawItem (c, k, ((ItemEntry) m_ItemHolds.get (k)).m_Bounds);
      }

      // Add in the arrows (if they are visible)
      if (m_LeftArrow != null)
      {
	 m_LeftArrow.draw (c);
      }
      if (m_RightArrow != null)
      {
	 m_RightArrow.draw (c);
      }

      // Add in any footer
      if (m_Footer != null)
      {
	 m_Footer.draw (c);
      }

      // Add in a header
      if (m_Header != null)
      {
	 m_Header.draw (c);
      }
   }


   public void setBorder (Color styl, boolean bdr)
   {
      m_BorderStyle = styl;
      m_DrawBorder = bdr;
   }


   /**
    * Turning lines on or off changes the row pitch by one pixel, so the layout is recomputed.
    */
   public void setSingleStyle (Color c, boolean s)
   {
      m_PaintS = c;
      m_ScrollLine = s;
      m_SplitLines = false;

      // Changing line within component type means resetting default bounds
      relayout ();
   }


   public void setDualStyle (Color ca, Color cb, boolean s)
   {
      m_PaintA = ca;
      m_PaintB = cb;
      m_ScrollLine = s;
      m_SplitLines = true;

      // Changing line within component type means resetting default bounds
      relayout ();
   }


   public void setArrows (int righta, int rightb, Rect ibounds)
   {
      // Replace both arrows
      Index index = new Index ();
      // Both arrows are dropped first. A zero resource id leaves that arrow absent.
      m_LeftArrow = null;
      m_RightArrow = null;

      // Open the left arrow if any
      if (righta != 0)
      {
	 m_LeftArrow = new SpriteLayer (righta);
	 // Arrows start hidden. updateArrows and layoutItems decide when they show.
	 m_LeftArrow.setVisible (false);
	 m_LeftArrow.setBounds (ibounds);

	 // Look up its frame
	 App.getResponses ().forArrowAnchor (2, index);
	 m_LeftArrow.setAlignment (index.anchor);
      }

      // Open the right arrow if any
      if (rightb != 0)
      {
	 m_RightArrow = new SpriteLayer (rightb);
	 m_RightArrow.setVisible (false);
	 m_RightArrow.setBounds (ibounds);

	 // Look up its frame
	 App.getResponses ().forArrowAnchor (3, index);
	 m_RightArrow.setAlignment (index.anchor);
      }

      // Arrows may alter size of list we can fit into view and location
      relayout ();
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Bounds and position

   // Get the bounds
   public Rect getBounds ()
   {
      // Focus alters outer bounds the component lays itself out at
      return computeBounds (m_FocusRing);
   }


   // Set the outer bounds
   public void setBounds (Rect rc)
   {
      // Pass up
      super.setBounds (rc);

      // After layout
      relayout ();
   }


   public void setAlignment (Code2 code)
   {
      // Pass up
      super.setAlignment (code);

      // After layout
      relayout ();
   }


   // Focus ring alters bounds
   Rect computeBounds (boolean f)
   {
      // We should represent an outer rect that is the size  required
      // to paint all the items plus any outer edges
      if (m_Items.size () == 0)
      {
	 // With no items the raw bounds are returned, and the focus ring adds nothing.
	 return new Rect (bounds);
      }

      // How many lines are we going to paint
      Size size = new Size ();
      // Example: 3 visible rows, gap 20, not split gives a height of 3*21 = 63. A focus ring with
      // margin 2 then moves the origin by -3 and adds 5, giving a height of 68.
      int gap = getItemGap ();

      // Add all the lines we need to paint or are allowed to paint
      size.width = m_ItemWidth;
      for (int k = 0; k < m_Items.size (); k ++)
      {
	 // We may only paint a limited set of items
         if (k < m_FirstIndex || (m_Overflow == true && k >= m_FirstIndex + m_CanFit))
         {
            continue;
         }

	 // Screen space of a single item
	 size.height += gap;

	 // One line between items unless the lines are split
	 size.height += (m_ScrollLine == true && m_SplitLines == true) ? 0 : 1;
      }

      // Inside of the list is inset from the chrome of the entire list
      Rect r = new Rect (bounds);
      // Header or footer space is taken only from the top of the bounds.
      r.y += getChromeSize ();
      r.height -= getChromeSize ();

      // Alignment defines where to place the list inside the bounds
      Point p = align (r, size, anchor);

      // Reserve space around the item list if a focus ring is in operation
      if (f)
      {
	 // Start where we need to start for the margin
	 p.x += -1 - m_Margin;
	 p.y += -1 - m_Margin;

	 // Enlarge the contents rect's outer size with margins
	 size.width += 2 * m_Margin + 1;
	 size.height += 2 * m_Margin + 1;
      }

      // Return the rect and its size
      return new Rect (p, size);
   }


   /**
    * m_Focused is not reset here.
    */
   void resetState ()
   {
      // Start at the start
      m_FirstIndex = 0;

      // Start empty
      m_CanFit = 0;

      // Just span the line
      m_ItemWidth = bounds.getWidth ();

      // No scrolling yet after reset
      m_Overflow = false;
   }


   // Reposition all rectangles because the outer bounds or internal
   // layout have changed. E.g. addeditem, or item height, 
   void relayout ()
   {
      // Reset before trying to work out how much room we have
      resetState ();

      // How big is the gap between entries
      int gap = getItemGap ();

      // Interior bounds determines maximum size of the contents
      Rect itbounds = new Rect (bounds);
      itbounds.y += getChromeSize ();
      itbounds.height -= getChromeSize ();

      // Inside itbounds we also might have a singular line
      if (m_ScrollLine == true)
      {
	 // One pixel is reserved at the top and one at the bottom for the outer lines.
	 itbounds.y += 1;
	 itbounds.height -= 2;
      }

      // Sanity checks
      if (m_Items.size () == 0 || itbounds.getWidth () <= 0 || itbounds.getHeight () <= 0 || gap <= 0)
      {
	 // No point doing anything
	 return;
      }

      // Compute contents bounds (width, interior height, and top/bottom)
      Rect cmbounds = computeBounds (false);

      // How much space is available - reduce ideal size to this height if 
      // height annoyingly more 
      m_ItemWidth = cmbounds.getWidth ();
      // This measures every item from index 0, because resetState has just cleared m_FirstIndex
      // and m_Overflow.
      int fch = cmbounds.getHeight ();
      // The focus ring costs margin+1 on each side.
      int ff = (m_FocusRing == true ? m_Margin+1 : 0);

      // Limit the width to the interior
      if (m_ItemWidth > itbounds.getWidth () - (2 * ff))
      {
	 m_ItemWidth = itbounds.getWidth () - (2 * ff);
      }

      // Interior size computed is too high
      if (fch > itbounds.getHeight () - (2 * ff))
      {
	 fch = itbounds.getHeight () - (2 * ff);
      }

      // Figure out how many lines we CAN fit (un-normalized)
      int canfit = (fch - ((m_ScrollLine == true) ? (m_Items.size () - 1) * (m_SplitLines == true ? 0 : 1) : 0)) / gap;
      // Example: fch 100, 5 items, single lines, gap 20 gives (100-4)/20 = 4 rows. updateArrows
      // can only set overflow; only resetState clears it.
      m_CanFit = canfit;

      // Did we suffer scrolling overflow..?
      updateArrows ();

      // Layout all the entries we want to render
      layoutItems ();
   }


   // Can be called when items are layed out and the arrows not refreshed
   // or when the item count size is changed
   void updateArrows ()
   {
      // Have we overflowed the size?
      if (m_Items.size () > m_CanFit)
      {
	 // Must normalize the contents to fit the visible area
	 m_Overflow = true;

	 // Adjust visible arrows based on the scroll position
	 if (m_LeftArrow != null && m_RightArrow != null)
	 {
	    // Items hidden above
	    m_LeftArrow.setVisible (m_FirstIndex > 0);

	    // Items hidden below
	    m_RightArrow.setVisible (m_FirstIndex < m_Items.size () - m_CanFit);
	 }
      }
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Item list properties

   // Add an item to the list which has assigned bounds
   void addItem (Wrapper w)
   {
      // Add to list of item references
      m_Items.add (w);

      // Add an array of the same size in the same index to hold bounds
      m_ItemHolds.add (new ItemEntry (this, new Rect()));
   }


   // Remove all items from the list
   void clearItems ()
   {
      // Clear the item objects and their bounds
      m_Items.clear ();
      // Both lists are cleared together to keep their indices aligned. Neither this nor addItem
      // relays out the bounds.
      m_ItemHolds.clear ();

      // Reset after numbers are removed
      resetState ();
   }


   // Move things vertically on a per item basis
   void layoutItems ()
   {
      // Rect we use as a total area for all items
      Rect rc = computeBounds (false);

      // Size of individual items
      int gap = getItemGap ();

      // Vertical offset from the alignment
      int xv = 0;

      // Number of items painting
      int ip = m_Items.size ();

      // Only the visible items count when overflowing
      if (m_Overflow == true && ip > m_CanFit)
      {
	 // Overflow is set before layoutItems runs, so this clamp depends on the updateArrows call
	 // coming first.
	 ip = m_CanFit;
      }

      // Select primary alignment
      switch (anchor.value)
      {
	 // Values 1-3 put the rows at the top, 4-6 centre them and 7-9 push them to the bottom. Any
	 // other value leaves xv at 0. Example: height 100, 3 rows, gap 20 gives 20 centred or 40 at
	 // the bottom. Line pixels are not counted.
	 case 1 :
	 case 2 :
	 case 3 :
	    xv = 0;
	    break;

	 case 4 :
	 case 5 :
	 case 6 :
	    xv = (rc.getHeight () - ip*gap)/2;
	    break;

	 case 7 :
	 case 8 :
	 case 9 :
	    xv = rc.getHeight () - ip*gap;
	    break;
      }

      // Rectangle of the first item
      Rect ir = new Rect (rc);
      ir.y += xv;

      // Skip the top line
      ir.y += (m_ScrollLine == true ? 1 : 0);
      ir.height = gap;

      // Fit them all in
      for (int k = 0; k < m_Items.size (); k ++)
      {
	 // All but visible lines get invisible lines
	 if (k < m_FirstIndex || (m_Overflow == true && k >= m_FirstIndex + m_CanFit))
	 {
	    // Non visible items
	    ((ItemEntry) m_ItemHolds.get (k)).m_Bounds = new Rect ();
	    // Hidden items get an empty rect, so their old position is not left behind.
	    continue;
	 }

	 // Need to fit visible number of lines into bounds
	 ((ItemEntry) m_ItemHolds.get (k)).m_Bounds = new Rect (ir);

	 // Jump to next entry - using overall row height
	 ir.y += gap + ((m_ScrollLine == true && m_SplitLines == true) ? 0 : 1);
      }

      // Show arrows based on the focused item
      if (m_LeftArrow != null)
      {
	 // This runs after updateArrows, so visibility based on focus overrides the choice based on
	 // scroll position.
	 m_LeftArrow.setVisible (m_Focused > 0);
      }
      if (m_RightArrow != null)
      {
	 m_RightArrow.setVisible (m_Focused < m_Items.size () - 1);
      }
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Managed Window Size

   // Space taken by the header and footer, the larger of the two
   int getChromeSize ()
   {
      // Header and footer do not add up. Only the taller of the two counts.
      int sz = 0;
      int csz = 0;      

      if (m_Header != null)
      {
	 // Header is text box
	 csz = m_Header.getBounds ().getHeight ();
	 if (sz < csz)
	 {
	    sz = csz;
	 }
      }

      if (m_Footer != null)
      {
	 // Get bounds
	 csz = m_Footer.computeBounds ().getHeight ();

	 if (sz < csz)
	 {
	    sz = csz;
	 }
      }

      // Largest of the two
      return sz;
   }


   // Height of a single item
   int getItemGap ()
   {
      // With a gap of 0, relayout stops at its sanity check and nothing is laid out until a
      // subclass overrides this.
      return 0;
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Item rendering

   // Draws a single item, nothing by default
   void drawItem (Canvas2 dc, int index, Rect ibounds)
   {
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Arrow position and accessors

   Rect getArrowBounds (SpriteLayer image)
   {
      Rect r = getBounds ();

      // No arrow requested
      if (image == null)
      {
	 return r;
      }

      Rect rb = image.computeBounds ();

      // Left arrow may be widened
      if (image == m_LeftArrow)
      {
	 // Read alignment
	 Index index = new Index ();

	 // Alignment determines where it goes
	 App.getResponses ().forArrowAnchor (2, index);
	 switch (index.anchor.value)
	 {
	    case 2 :
	       // The arrow's hit area is widened to three times its width, centred on the original,
	       // e.g. x 50, width 10 becomes x 40, width 30.
	       rb.x -= rb.width;
	       rb.width *= 3;
	       break;

	    default :
	       break;
	 }
      }

      // Right arrow may be widened
      if (image == m_RightArrow)
      {
	 // Read alignment
	 Index index = new Index ();

	 // Alignment determines where it goes
	 App.getResponses ().forArrowAnchor (3, index);
	 switch (index.anchor.value)
	 {
	    case 8 :
	       rb.x -= rb.width;
	       rb.width *= 3;
	       break;

	    default :
	       break;
	 }
      }

      // Where to draw the arrow
      return rb;
   }
}
