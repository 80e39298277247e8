/*
 * Stand-in for the phone's camera player (JSR-135 capture player, "capture://<device>"):
 * the realize / prefetch / start / stop / close life cycle with its listener events, and
 * the camera's controls (VideoControl, and the AMMS ZoomControl, FocusControl and
 * CameraControl). What the camera sees is CameraPicture.
 */
package standin;

import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.microemu.MIDletBridge;

public class CameraPlayer implements Player {

    /** Locator protocol of the camera. */
    public static final String PROTOCOL = "capture";

    private final String locator;
    private int state = UNREALIZED;
    private String contentType;

    /** Media time in microseconds run before the current start. */
    private long runTime;
    /** System time (ms) of the current start. */
    private long startedAt;

    private Control[] controls;

    private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();
    /** Events not delivered yet: {event, data} pairs, in order. */
    private final Vector<Object[]> events = new Vector<Object[]>();
    private Thread dispatcher;

    /** A player for "capture://<device>[?params]"; the device must be named. */
    public CameraPlayer(String locator) throws MediaException {
        String prefix = PROTOCOL + "://";
        if (locator == null || !locator.startsWith(prefix) || locator.length() == prefix.length()) {
            throw new MediaException("no capture device in locator " + locator);
        }
        this.locator = locator;
    }

    /** The locator this player was created for. */
    public String getLocator() {
        return locator;
    }

    public synchronized void realize() throws MediaException {
        checkNotClosed();
        if (state != UNREALIZED) {
            return;
        }
        CameraPicture picture = CameraPicture.probe();
        contentType = picture.mimeType;
        CameraZoom zoom = new CameraZoom();
        CameraShutter shutter = new CameraShutter();
        controls = new Control[] {
            new CameraVideo(this, zoom, shutter, picture.width, picture.height),
            zoom,
            new CameraFocus(),
            shutter
        };
        state = REALIZED;
    }

    public synchronized void prefetch() throws MediaException {
        checkNotClosed();
        if (state == UNREALIZED) {
            realize();
        }
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        checkNotClosed();
        if (state == STARTED) {
            return;
        }
        prefetch();
        startedAt = System.currentTimeMillis();
        state = STARTED;
        post(PlayerListener.STARTED, Long.valueOf(runTime));
    }

    public synchronized void stop() throws MediaException {
        checkNotClosed();
        if (state != STARTED) {
            return;
        }
        runTime = currentTime();
        state = PREFETCHED;
        post(PlayerListener.STOPPED, Long.valueOf(runTime));
    }

    public synchronized void deallocate() {
        checkNotClosed();
        if (state == STARTED) {
            try {
                stop();
            } catch (MediaException e) {
                // stop of a camera cannot fail
            }
        }
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state == CLOSED) {
            return;
        }
        if (state == STARTED) {
            runTime = currentTime();
        }
        state = CLOSED;
        MIDletBridge.removeMediaPlayer(this);
        post(PlayerListener.CLOSED, null);
    }

    /** A camera is live: its media time cannot be set. */
    public synchronized long setMediaTime(long now) throws MediaException {
        checkRealized();
        throw new MediaException("camera: media time cannot be set on a live source");
    }

    /** Microseconds the camera has been running. */
    public synchronized long getMediaTime() {
        checkNotClosed();
        return currentTime();
    }

    public synchronized int getState() {
        return state;
    }

    /** A live source has no known duration. */
    public synchronized long getDuration() {
        checkNotClosed();
        return TIME_UNKNOWN;
    }

    /** The type of the pictures the camera delivers (e.g. image/png). */
    public synchronized String getContentType() {
        checkRealized();
        return contentType;
    }

    /** A camera runs until stopped: the count is only checked. */
    public synchronized void setLoopCount(int count) {
        checkNotClosed();
        if (state == STARTED) {
            throw new IllegalStateException("player is started");
        }
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
    }

    public synchronized void addPlayerListener(PlayerListener listener) {
        checkNotClosed();
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public synchronized void removePlayerListener(PlayerListener listener) {
        checkNotClosed();
        listeners.removeElement(listener);
    }

    public synchronized Control[] getControls() {
        checkRealized();
        Control[] copy = new Control[controls.length];
        System.arraycopy(controls, 0, copy, 0, controls.length);
        return copy;
    }

    /**
     * The control of the given type: the interface name, full ("javax.microedition.amms.
     * control.camera.ZoomControl") or short ("ZoomControl"); null if the camera has none.
     */
    public synchronized Control getControl(String type) {
        if (type == null) {
            throw new IllegalArgumentException("control type is null");
        }
        checkRealized();
        for (int i = 0; i < controls.length; i++) {
            Class<?>[] types = controls[i].getClass().getInterfaces();
            for (int j = 0; j < types.length; j++) {
                String name = types[j].getName();
                String shortName = name.substring(name.lastIndexOf('.') + 1);
                if (type.equals(name) || type.equals(shortName)) {
                    return controls[i];
                }
            }
        }
        return null;
    }

    private long currentTime() {
        if (state == STARTED) {
            return runTime + (System.currentTimeMillis() - startedAt) * 1000L;
        }
        return runTime;
    }

    private void checkNotClosed() {
        if (state == CLOSED) {
            throw new IllegalStateException("player is closed");
        }
    }

    private void checkRealized() {
        checkNotClosed();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player is not realized");
        }
    }

    /** Queues an event for the listeners; they get it on the player's event thread, in order. */
    private void post(String event, Object data) {
        synchronized (events) {
            events.addElement(new Object[] {event, data});
            if (dispatcher == null) {
                dispatcher = new Thread(new Runnable() {
                    public void run() {
                        dispatch();
                    }
                }, "camera-player-events");
                dispatcher.setDaemon(true);
                dispatcher.start();
            }
            events.notifyAll();
        }
    }

    /** Event thread: delivers the queued events until the CLOSED event is delivered. */
    private void dispatch() {
        while (true) {
            Object[] next;
            synchronized (events) {
                while (events.isEmpty()) {
                    try {
                        events.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                next = events.elementAt(0);
                events.removeElementAt(0);
            }
            PlayerListener[] targets;
            synchronized (this) {
                targets = new PlayerListener[listeners.size()];
                listeners.copyInto(targets);
            }
            String event = (String) next[0];
            for (int i = 0; i < targets.length; i++) {
                try {
                    targets[i].playerUpdate(this, event, next[1]);
                } catch (Throwable t) {
                    System.out.println("Camera: listener failed on " + event + ": " + t);
                }
            }
            if (PlayerListener.CLOSED.equals(event)) {
                synchronized (this) {
                    listeners.removeAllElements();
                }
                return;
            }
        }
    }
}
