/**
 * Simple display label.
 */

public class Label extends Settings
{
    int          index      = 0;
    Provider     normalView   = null;
    Provider     focusView    = null;
    Provider     pressedView  = null;
    Provider     selectedView = null;
    Buffer       text         = new Buffer();
    Code2        align        = Code2.ZERO;
    Color        color        = new Color();
    SizeProvider font         = null;
    StatusCode   wrap         = StatusCode.TYPE_ZERO;

    boolean      visible      = true;
    boolean      enabled      = false;

    /**
     * Default constructor.
     */
    public Label()
    {
    }

    /**
     * Constructor with initial custom index.
     */
    public Label( int i )
    {
	index = i;
    }

    /**
     * @see Settings#draw
     */
    public void draw( Canvas2 c )
    {
	// Views are chosen from this class's own enabled field, not from the one inherited from
	// Settings.
	Provider pr = pickView( isSelected(), enabled );
	if ( (pr != null) && (visible == true) )
	{
	    c.drawIcon( pr,        bounds,    anchor );
	    c.drawText( text,          // text 
			getBounds(),   // bounds
			align,         // alignment
			color,         // text color
			font,          // font
			wrap );        // wrap mode
	}
    }

    /**
     * @see Settings#handleKey
     */
    public int handleKey( ResultCode t )
    {
	// Uses the enabled field from Settings. An enabled control returns its index, otherwise 0, so
	// an index of 0 looks the same as no action.
	if ( (super.enabled != false) && (t == ResultCode.SAVE) )
	    return index;
	return 0;
    }

    /**
     * @see Settings#handlePointer
     */
    public int handlePointer( ResultCode t, int x, int y )
    {
	if ( (super.enabled != false) && (t == ResultCode.NETWORK_ERROR) )
	{
	    Point p;
	    p = new Point( x, y );
	    // The hit area is the view-sized rectangle from getBounds, not the whole bounds field.
	    if( getBounds().contains( p ) )
		return index;
	}
	return 0;
    }
    
    /**
     * Sets the label's text from a resource.
     * @param res resource id.
     */
    public void setText( int res )
    {
	Buffer t = DataManager.getInstance().getText( res );
	if ( t != null )
	{
	    // The returned Buffer is kept by reference; no copy is made.
	    text = t;
	    if ( TextBox.flag == false )
		return;
	}
	text.clear();
    }

    /**
     * Sets the text alignment.
     */
    public void setAlign( Code2 a )
    {
	align = a;
    }

    /**
     * Sets the text color.
     */
    public void setColor( Color c )
    {
	color = c;
    }

    /**
     * Sets the text font.
     */
    public void setFont( SizeProvider f )
    {
	font = f;
    }

    /**
     * Sets the wrap mode.
     * @see Canvas2#drawText
     */
    public void setWrap( StatusCode w )
    {
	wrap = w;
    }

    /**
     * Sets the label control's background view.
     */
    public void setView( int res, boolean enabled, boolean selected )
    {
	boolean flag = TextBox.flag;

	// The slot filled for (enabled, selected) is the one pickView returns for (v, e) given the
	// same two values in that order.
	Provider pr = DataManager.getInstance().getImage( res );
	if ( enabled == true )
	{
	    if ( selected == true )
	    {
		selectedView = pr;
		if ( flag == false ) return;
	    }
	    focusView = pr;
	    if ( flag == false ) return;
	}
	if ( selected == true )
	{
	    pressedView = pr;
	    if ( flag == false ) return;
	}
	normalView = pr;	
    }

    /**
     * Sets the visible flag.
     */
    public void setVisible( boolean p )
    {
	visible = p;
    }

    /**
     * Returns {@code true} if this control is visible
     * and {@code false} otherwise.
     */
    public boolean isVisible()
    {
	return this.visible;
    }

    /**
     * Returns the control's bounds, sized to its current view
     * and limited to the control's area.
     */
    public Rect getBounds()
    {
	Size size;
	Rect bounds;

	// Without a view, a Rect built from the full bounds is returned.
	Provider pr = pickView( isSelected(), enabled );
	if ( pr == null )
	    return new Rect( this.bounds );
	size = new Size( pr.getSize() );

	// Each axis is capped only when its bound is positive, e.g. a 40x20 view in 30x0 bounds gives
	// 30x20.
	if ( (size.width > this.bounds.width) && ( this.bounds.width > 0) )
	    size.width = this.bounds.width;

	if ( (size.height > this.bounds.height) && ( this.bounds.height > 0) )
	    size.height = this.bounds.height;

	bounds = new Rect( align( this.bounds, size, anchor ), size );	
	return bounds;
    }

    /**
     * Returns an icon according to its control state.
     */
    Provider pickView( boolean v, boolean e )
    {
	if ( v == true )
	{
	    if ( e == true )
		return selectedView;
	    return focusView;
	}
	if ( e == true )
	    return pressedView;
	return normalView;
    }
}
