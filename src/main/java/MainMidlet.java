/*
 * Runs the MIDlet lifecycle, each step inside the shared lock. The constructor records the single
 * instance and its Display, and startApp builds the GameCanvas and AppController on first start.
 * pauseApp and destroyApp forward pause and shutdown to the controller.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
    Display display = null;
    GameCanvas screen = null;
    static MainMidlet instance = null;
    static AppController controller = null;
    boolean running = false;
    /**
     * Monitor shared with the camera and audio callbacks, so their listener calls never interleave
     * with lifecycle changes.
     */
    public static Object lock = new Object();
    public static int launchCount;

    public MainMidlet() {
        instance = this;
        display = Display.getDisplay( this );
    }

    public void startApp() {
        int saved = launchCount;
        synchronized( lock )
        {
            // A resume after pauseApp keeps the running screen and controller
            if( !running )
            {
                screen = new GameCanvas( display );
                controller = new AppController();
                controller.init();
            }

            running = true;
            // Sent on every start, including a resume after pause.
            controller.dispatch( ResultCode.MEDIA_STOP );
        }

        // launchCount advances only when Settings.counter is nonzero.
        if (Settings.counter != 0) {
            launchCount = saved + 1;
        }
    }

    public void pauseApp() {
        synchronized( lock )
        {
            controller.dispatch( ResultCode.MEDIA_PAUSE );
            notifyPaused();
        }
    }

    public void destroyApp( boolean unconditional ) {
        synchronized( lock )
        {
            // Cleared so that a later startApp would rebuild the screen and controller.
            running = false;
            controller.shutdown();

            notifyDestroyed();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public Display getDisplay() {
        return display;
    }

    public static MainMidlet getInstance() {
        return instance;
    }

    public static AppController getController() {
        return controller;
    }
}
