/*
 * Implements the Canvas2 drawing interface on top of the lcdui Graphics taken from the GameCanvas
 * singleton. Each drawing method first rejects null arguments with NULL_ARG, then works out a
 * position from align.value, and only then fetches Graphics, returning NO_CANVAS if there is none.
 * repaint and invalidate both just ask GameCanvas to repaint, while beginPaint and endPaint do no
 * work. Colors are packed into 0xRRGGBB by toRgb before each set.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Basic canvas drawer.
 * Uses lcdui to paint a canvas.
 */

public
class Painter
implements Canvas2
{
    /**
     * Creates a new painter.
     */
    public static Canvas2 create()
    {
	return new Painter();
    }

    // package-private, use create()
    Painter() { }

    public Result beginPaint()
    {
	return Result.OK;
    }

    public Result endPaint()
    {
	return Result.OK;
    }

    public Result repaint()
    {
	GameCanvas.getInstance().repaint();
	return Result.OK;
    }

    public Result invalidate()
    {
	GameCanvas.getInstance().repaint();
	return Result.OK;
    }

    public Result drawIcon( Provider item,
			    Rect rect, 
			    Code2 align )
    {
	boolean flag = Strings.flag;
	if( ( item == null ) ||
	    ( rect == null ) ||
	    ( align == null ) )
	    return Result.NULL_ARG; // bad argument anomaly
	
	// item must be an ImageSprite; any other Provider throws ClassCastException here.
	Image image = ( (ImageSprite)item ).getImage();
	if( image == null )
	    return Result.NULL_ARG;

	Size s = new Size( image.getWidth(),
			   image.getHeight() );

	Point p = new Point();

	// Alignment values form a 3x3 grid: 1 to 3 top, 4 to 6 middle, 7 to 9 bottom, each left,
	// centre, right; 0 is handled like 5, and anything else returns BAD_ALIGN before drawing.
	switch( align.value )
	{
	case 0:
	case 5: // center

	    // Centring splits the spare space: rect.x 10, width 100 and an image 40 wide give p.x = 10
	    // + 30 = 40.
	    p.x = rect.x + ( rect.width - s.width ) / 2;
	    p.y = rect.y + ( rect.height - s.height ) / 2;
	    if( flag == false ) break;

	case 6: // right

	    p.x = rect.x + rect.width - s.width;
	    p.y = rect.y + ( rect.height - s.height ) / 2;
	    if( flag == false ) break;

	case 4: // left

	    p.x = rect.x;
	    p.y = rect.y + ( rect.height - s.height ) / 2;
	    if( flag == false ) break;

	case 2: // top center

	    p.x = rect.x + ( rect.width - s.width ) / 2;
	    p.y = rect.y;
	    if( flag == false ) break;

	case 3: // top right

	    p.x = rect.x + rect.width - s.width;
	    p.y = rect.y;
	    if( flag == false ) break;

	case 1: // top left

	    p.x = rect.x;
	    p.y = rect.y;
	    if( flag == false ) break;

	case 8: // bottom center

	    p.x = rect.x + ( rect.width - s.width ) / 2;
	    p.y = rect.y + rect.height - s.height;
	    if( flag == false ) break;

	case 9: // bottom right

	    p.x = rect.x + rect.width - s.width;
	    p.y = rect.y + rect.height - s.height;
	    if( flag == false ) break;

	case 7: // bottom left

	    p.x = rect.x;
	    p.y = rect.y + rect.height - s.height;
	    if( flag == false ) break;

	default:
	    return Result.BAD_ALIGN;
	}

	Graphics g = GameCanvas.getInstance().getGraphics();
	if( g == null )
	    return Result.NO_CANVAS;

	// The LEFT | TOP anchor makes p the image's top-left corner, matching how the cases above
	// compute it.
	g.drawImage( image,
		     p.x,
		     p.y,
		     Graphics.LEFT | Graphics.TOP );

        return Result.OK;
    }

    public Result drawText( Buffer str, 
			    Rect rect, 
			    Code2 align, 
			    Color color, 
			    SizeProvider font, 
			    StatusCode wrap )
    {
	boolean flag = Strings.flag;
	if( ( str == null ) ||
	    ( rect == null ) ||
	    ( align == null ) ||
	    ( color == null ) ||
	    ( font == null ) ||
	    ( wrap == null ) )
	    return Result.NULL_ARG;

	// Only wrap values 0 and 1 are drawn, both as one line; other values return UNSUPPORTED.
	switch( wrap.value )
	{
	case 0:
	case 1:

	    if( flag == true )
		return Result.UNSUPPORTED;

	    Buffer line = new Buffer( str );
	    Canvas2B cb = (Canvas2B)font;
	    IntRef height = new IntRef();
	    cb.measureHeight( height );
	    IntRef width = new IntRef();
	    cb.measureImage( line, width );

	    // shorten the text until it fits, ending it with "..."
	    if( width.value > rect.getWidth() )
	    {
		do
		{
		    line.remove( line.length() - 1, 1 );
		    Buffer str2 = new Buffer( line );
		    str2.append( Strings.toBuffer( "..." ) );
		    cb.measureImage( str2, width );
		    if( width.value <= rect.getWidth() )
		    {
		        line = str2;
			if( flag == false ) break;
		    }
		}
		while( line.length() > 0 );
	    }

	    Point p = new Point();
	    switch( align.value )
	    {
	    case 0:
	    case 5: // center

		p.x = rect.x + ( ( rect.width - width.value ) / 2 );
		// Text is anchored by its bottom, so y is the top plus font height plus half the spare
		// height, lifted 2 px; rect.y 0, height 20 and font height 12 give 0 + 12 + 4 - 2 = 14.
		p.y = rect.y + height.value + ( ( rect.height - height.value ) / 2 ) - 2;
		if( flag == false ) break;

	    case 6: // right

		p.x = rect.x + rect.width - width.value;
		p.y = rect.y + height.value + ( ( rect.height - height.value ) / 2 ) - 2;
		if( flag == false ) break;

	    case 4: // left

		p.x = rect.x;
		p.y = rect.y + height.value + ( ( rect.height - height.value ) / 2 ) - 2;
		if( flag == false ) break;

	    case 2: // top center

		p.x = rect.x + ( rect.width - width.value ) / 2;
		p.y = rect.y + height.value - 2;
		if( flag == false ) break;

	    case 3: // top right

		p.x = rect.x + rect.width - width.value;
		p.y = rect.y + height.value - 2;
		if( flag == false ) break;

	    case 1: // top left

		p.x = rect.x;
		p.y = rect.y + height.value - 2;
		if( flag == false ) break;

	    case 8: // bottom center

		p.x = rect.x + ( rect.width - width.value ) / 2;
		p.y = rect.y + rect.height - 2;
		if( flag == false ) break;

	    case 9: // bottom right

		p.x = rect.x + rect.width - width.value;
		p.y = rect.y + rect.height - 2;
		if( flag == false ) break;

	    case 7: // bottom left

		p.x = rect.x;
		p.y = rect.y + rect.height - 2;
		if( flag == false ) break;

	    default:
		return Result.BAD_ALIGN;
	    }

	    Graphics g = GameCanvas.getInstance().getGraphics();
	    if( g == null )
		return Result.NO_CANVAS;

	    // The font argument must be a Canvas2B, which supplies both the measurements above and the
	    // lcdui Font set here.
	    g.setFont( cb.getFont() );

	    g.setColor( toRgb( color ) );
	    g.drawString( Strings.toText( line ), p.x, p.y, 
			  Graphics.BOTTOM | Graphics.LEFT );

	    break;

	default:
	    return Result.UNSUPPORTED;
	}

	return Result.OK;
    }

    public Result fillRect( Rect rect, 
			    Color color )
    {
	if( ( rect == null ) ||
	    ( color == null ) )
	    return Result.NULL_ARG;

	Graphics g = GameCanvas.getInstance().getGraphics();
	if( g == null )
	    return Result.NO_CANVAS;

	g.setColor( toRgb( color ) );
	g.fillRect( rect.x, 
		    rect.y, 
		    rect.width, 
		    rect.height );

	return Result.OK;
    }

    public Result drawLine( Point from, 
			    Point to, 
			    Color color )
    {
	if( ( from == null ) ||
	    ( to == null ) ||
	    ( color == null ) )
	    return Result.NULL_ARG;

	Graphics g = GameCanvas.getInstance().getGraphics();
	if( g == null )
	    return Result.NO_CANVAS;

	g.setColor( toRgb( color ) );
	g.drawLine( from.x, from.y, to.x, to.y );

	return Result.OK;
    }

    int toRgb( Color color )
    {
        // Each component is masked to 8 bits before shifting, so red 255, green 128, blue 0 packs
        // to 0xFF8000.
        return ( ( color.red & 0xff ) << 16 ) |
	    ( ( color.green & 0xff ) << 8 ) |
	    ( ( color.blue & 0xff ) << 0 );
    }
}
