// Told when a sound has finished playing
public interface Listener
{
	void onFinished(Playback sender);
}
