/**
 * Receives one notification that carries the Animation that raised it.
 */
public interface Callback2
{
	void onEvent(Animation sender);
}
