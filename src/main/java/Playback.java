/**
 * Common start, stop and finish-listener calls for sound playback, implemented by WavPlayer.
 */
public interface Playback {
    public Result play();
    public Result stop();
    public Result setListener( Listener callback );
}
