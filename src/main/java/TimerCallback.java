import java.util.Timer;

/**
 * Callback interface to get a notification when timer is expired.
 */
public interface TimerCallback
{
	/**
	 * Timer expired
	 * 
	 * @param _timer 
	 *           timer object 
	 */
	public void onTimer(Timer _timer);
}
