/*
 * Timer-driven animation that notifies its listener at a fixed period in milliseconds, holding
 * MainMidlet.lock while it does. start schedules a ScheduledTask with the period as both delay and
 * interval. When created with repeat false, onTimer stops the timer before the listener still runs
 * for that tick.
 */
import java.util.Timer;

public class Ticker implements Animation, TimerCallback {
    Timer timer = null;
    ScheduledTask task = null;
    int period = 0;
    boolean running = false;
    Callback2 listener = null;

    public static Animation create(int timeout, boolean repeat, Callback2 observer) {
        return new Ticker(timeout, repeat, observer);
    }

    Ticker(int timeout, boolean repeat, Callback2 observer) {
        period = timeout;
        running = repeat;
        listener = observer;
    }

    public void onTimer(Timer timer2) {
        synchronized (MainMidlet.lock) {
            if (!running) {
                stop();
            }
            if (listener != null) {
                listener.onEvent(this);
            }
        }
    }

    public Result start() {
        // Cancels any earlier timer and task first, so a restart does not leave two schedules
        // running.
        stop();
        timer = new Timer();
        task = new ScheduledTask(timer, this);
        timer.schedule(task, (long) period, (long) period);
        return Result.OK;
    }

    /**
     * Nulls both fields after cancelling, so calling stop again does nothing.
     */
    public Result stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        return Result.OK;
    }
}
