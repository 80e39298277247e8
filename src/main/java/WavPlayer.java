/*
 * Plays a WAV resource through the MIDP media API. play closes any previous player, opens the
 * class-path resource named by the source Buffer, registers itself for events and starts.
 * playerUpdate passes stop, end-of-media, device-loss and error events to the Listener under
 * MainMidlet.lock.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class WavPlayer implements Playback, PlayerListener {
    Buffer source;
    Player player = null;
    Listener listener = null;

    public static Playback create( Buffer file ) {
        return new WavPlayer( file );
    }

    WavPlayer( Buffer file ) {
        this.source = file;
    }

    public void playerUpdate( Player player, String event, Object eventData ) {
        synchronized( MainMidlet.lock )
        {
            // Events are compared by reference with the PlayerListener constants; other events
            // such as STARTED are ignored.
            if( event == PlayerListener.STOPPED || event == PlayerListener.END_OF_MEDIA ||
                event == PlayerListener.DEVICE_UNAVAILABLE || event == PlayerListener.ERROR )
            {
                // check if callback set
                if( listener != null )
                {
                    listener.onFinished( this );
                }
            }
        }
    }

    public Result play() {
        // Ensures only one player is held at a time.
        stop();
        try {
            String path = Strings.toText( source );
            player = Manager.createPlayer( getClass().getResourceAsStream( path ), "audio/x-wav" );
            player.addPlayerListener( this );
            player.realize();
            player.start();
            return Result.OK;
        } catch( Throwable t ) {
            // Any failure while creating, realizing or starting the player yields MEDIA_ERROR.
            return Result.MEDIA_ERROR;
        }
    }

    public Result stop() {
        try {
            if( player != null ) {
                // Errors from close are swallowed, and if close throws, player keeps its old
                // reference.
                player.close();
                player = null;
            }
        }
        catch( Throwable t ) {}

        return Result.OK;
    }

    public Result setListener( Listener callback ) {
        listener = callback;
        return Result.OK;
    }
}
