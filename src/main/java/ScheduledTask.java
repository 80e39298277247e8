import java.util.Timer;
import java.util.TimerTask;

// Task that is fired by a timer
public class ScheduledTask extends TimerTask
{
    private TimerCallback target;                     // Callback interface
    private Timer timer;                                // Timer

    public ScheduledTask(Timer timer, TimerCallback target)
    {
        this.target = target;
        this.timer = timer;
    }

    // Task execution
    @Override public void run()
    {
        // With no target, firing does nothing; otherwise the owning timer is handed back.
        if (target != null)
        target.onTimer(timer);
    }
}
