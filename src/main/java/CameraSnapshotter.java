/*
 * Wraps a CameraController behind the ResultFactory calls. open builds the controller on the main
 * display and game canvas, then starts a preview inside the stored bounds. takeSnapshot asks it to
 * capture, and close stops capture and drops it. The controller reports back through onData,
 * onError and onReady, which pass CAPTURED, ERROR or READY to the registered Callback while
 * holding MainMidlet.lock. onData also hands the bytes to a SnapshotDecoder, and getSnapshotImage
 * turns the held Image into a downscaled, optionally transposed sprite.
 */
import javax.microedition.lcdui.Image;

public class CameraSnapshotter implements ResultFactory, StorageListener
{
    private final int mode = 0;
    private final int variant = 1;

    CameraController session = null;
    Callback listener = null;
    Frame filter = null;
    Rect size = null;
    final Size frame = new Size( 240, 320 );
    Image image = null;
    /**
     * Set by create, which replaces it on every call.
     */
    static CameraSnapshotter instance = null;
    /**
     * Raised by open and cleared by close; the callbacks, takeSnapshot and the zoom calls check it
     * before acting.
     */
    boolean active = false;

    public static ResultFactory create() {
        instance = new CameraSnapshotter();
        return instance;
    }

    public Result open() {
        active = true;

        MainMidlet main = MainMidlet.getInstance();
        GameCanvas canvas = GameCanvas.getInstance();

        session = new CameraController( main.getDisplay(), canvas, canvas, this );
        // Bounds given earlier through setBounds are kept across opens; the game viewport is
        // copied only when none were set.
        if( size == null ) size = new Rect( GameCanvas.viewport );

        session.startPreview( size );

        return Result.OK;
    }

    public Result close() {
        active = false;
        if( session != null ) session.stopCapture();
        // With session null, takeSnapshot fails until open is called again.
        session = null;
        return Result.OK;
    }

    public Result getFormat( Holder format ) {
        format.item = Format.DEFAULT;
        return Result.OK;
    }

    public Result setCallback( Callback callback ) {
        listener = callback;
        return Result.OK;
    }

    public Result getFrameSize( FrameHolder source ) {
        // The same final Size object is handed out on every call, so a caller that changes it
        // changes what later callers receive.
        source.size = frame;
        return Result.OK;
    }

    public Result setGreyFrame( Frame target ) {
        filter = target;
        return Result.OK;
    }

    public Result setBounds( Rect data ) {
        size = new Rect( data );
        return Result.OK;
    }

    public Result getSnapshotImage( ImageHolder target ) {
        boolean r = Strings.loopBreak;
        // size must already be set by open or setBounds, since the scaling loop below reads it.
        if( image == null || target == null )
        {
            return Result.FAILED;
        }

        if( image.getWidth() == 0 || image.getHeight() == 0 )
        {
            return Result.FAILED;
        }

        // now collapse the image to fit our imageRect
        int yratio = 1;
        int k = 0;
        int j = 0;
        // Doubles the factor until both dimensions fit the bounds. For a 640x480 image in 240x320
        // bounds it goes 1, 2, 4: at 2 the width of 640 still needs 480 of room, while at 4 both
        // 640 and 480 fit under 960 and 1280.
        while( ( image.getWidth() > size.width*yratio ) || ( image.getHeight() > size.height*yratio ) )
        {
            yratio = yratio * 2;
            if (r) {
                break;
            }
        }
        System.out.println( "GetSnapshotImage factor=" + yratio );

        // Integer division drops leftover columns and rows, so a 641-pixel width with factor 4
        // becomes 160.
        int nuWidth = image.getWidth() / yratio;
        int nuHeight = image.getHeight() / yratio;
        int singleRgb[] = new int[nuWidth*nuHeight];
        if( singleRgb == null ) return Result.FAILED;
        int rawRgb[] = new int[image.getWidth()];
        if( rawRgb == null ) return Result.FAILED;
        int index = 0;

        // downscale by the factor, transposing the pixels when the display is rotated
        for( j = 0; j < nuHeight; j++ )
        {
            // Only every yratio-th source row is fetched, one row at a time, and within it only
            // every yratio-th pixel is kept.
            image.getRGB(  rawRgb , 0 , image.getWidth() , 0 , j*yratio , image.getWidth() , 1 );
            for( k = 0; k  < nuWidth; k++ )
            {
                boolean transpose = true;
                if( !Dispatcher.rotation.rotate )
                {
                    singleRgb[index++] = rawRgb[ k*yratio ];
                    transpose = r;
                }
                if( transpose )
                {
                    if( Dispatcher.rotation.rotateReverse )
                    {
                        // Rotated output is nuHeight wide, so source row index lands in column
                        // nuHeight-1-index, a mirrored transpose. With nuHeight 120, pixel k of
                        // source row 0 lands at the last column of output row k.
                        singleRgb[nuHeight*(k + 1) - index - 1] = rawRgb[ k*yratio ];
                        if (r) {
                            singleRgb[nuHeight*k + index] = rawRgb[ k*yratio ];
                        }
                    }
                    else
                    {
                        // Plain transpose: pixel k of source row index becomes output row k,
                        // column index.
                        singleRgb[nuHeight*k + index] = rawRgb[ k*yratio ];
                    }
                }
                if (r) {
                    break;
                }
            }
            // In rotated mode index counts source rows rather than pixels, which is why it serves
            // as the output column above.
            if( Dispatcher.rotation.rotate )
            {
                index++;
            }
            if (r) {
                break;
            }
        }

        Image nuImage = null;
        // Width and height swap when rotated to match the transposed layout.
        if( Dispatcher.rotation.rotate )
        {
            nuImage = Image.createRGBImage( singleRgb, nuHeight, nuWidth, false );
        }
        else
        {
            nuImage = Image.createRGBImage( singleRgb, nuWidth, nuHeight, false );
        }

        singleRgb = null;
        rawRgb = null;
        target.sprite = ImageSprite.wrap( nuImage );
        return Result.OK;
    }

    public Result openIndexed( int index, BcList list, Color color ) {
        return Result.FAILED;
    }

    public Result flush() {
        return Result.FAILED;
    }

    public Result takeSnapshot() {
        // Fails before open or after close, since those leave the session null or the flag
        // inactive.
        if( session == null || active == false ) return Result.FAILED;
        return session.takeSnapshot() ? Result.OK : Result.FAILED;
    }

    public Result openStream( Controls sink ) {
        return Result.FAILED;
    }

    public void onData( byte[] data ) {
        if( active == false ) return;
        System.out.println( "OnCameraSnapshot" );
        // Each camera callback clears DeviceInfo.ignoreNotify before notifying the listener.
        DeviceInfo.ignoreNotify = false;

        synchronized( MainMidlet.lock )
            {
                // CAPTURED is sent only for non-empty data and only while still active.
                if( listener != null && active && data != null && data.length > 0 )
                    listener.onResult( this, CallbackResult.CAPTURED );
            }

        try
        {
            // Any Throwable from building or starting the decoder is logged and reported as ERROR,
            // here without the active check.
            new SnapshotDecoder( this, data, this ).start();
        }
        catch( Throwable err )
        {
            System.out.println( "CAbsCameraData.OnCameraSnapshot: " + err.toString() );
            synchronized( MainMidlet.lock )
                {
                    if( listener != null ) listener.onResult( this, CallbackResult.ERROR );
                }
        }
    }

    public void onError(int type , String err)
    {
        DeviceInfo.ignoreNotify = false;
        System.out.println( "OnCameraError " + err  );
        synchronized( MainMidlet.lock )
            {
                if( listener != null && active )
                    listener.onResult( this, CallbackResult.ERROR );
            }
    }

    public void onReady()
    {
        DeviceInfo.ignoreNotify = false;
        synchronized( MainMidlet.lock )
            {
                if( listener != null && active )
                    listener.onResult( this , CallbackResult.READY);
            }
    }

    public static boolean isSupported()
    {
        return false;
    }

    public Result zoomIn()
    {
        // The && stops before touching session when inactive, so the null session left by close is
        // never dereferenced.
        return (active && session.zoomIn()) ? Result.OK : Result.FAILED;
    }
    public Result zoomOut()
    {
        return (active && session.zoomOut()) ? Result.OK : Result.FAILED;
    }
    public Result openWithFlag( ToggleState flash )
    {
        // Switches the holder's flag on and succeeds; a null holder gives FAILED.
        if( flash != null ) {
            flash.enabled = true;
            return Result.OK;
        }
        return Result.FAILED;
    }
}
