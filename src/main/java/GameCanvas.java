/*
 * Full-screen canvas that forwards platform events to the app controller. Its constructor makes it
 * the current display and the static instance. paint dispatches MEDIA_START while the midlet runs,
 * and the Graphics is exposed through getGraphics only during that call. Key presses, repeats,
 * pointer presses, releases and drags become controller events. The touchArea ticker starts on
 * press and stops on release or drag; its callback resends the last press position as
 * PERMISSION_ERROR. Hiding sends MEDIA_PAUSE and showing sends MEDIA_STOP. The paint, key and
 * showNotify handlers hold MainMidlet.lock.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends javax.microedition.lcdui.Canvas implements InputListener, Callback2 {
	/**
	 * Set by the constructor; getInstance returns null until a canvas exists.
	 */
	static GameCanvas instance = null;
	Graphics g = null;
	public static String text = "";
	public static String caption = "";
	Animation touchArea = null;
	/**
	 * -1 marks "no pointer down"; pointerReleased puts both coordinates back to it.
	 */
	private final int unset = -1;
	private int pointerX = unset, pointerY = unset;
	public static Rect viewport = null;

	public static boolean busy = false;

	public GameCanvas(Display display) {
		super();
		// The launch count is read first; Settings.launches is bumped only when it is non-zero.
		int launches = MainMidlet.launchCount;
		instance = this;
		setFullScreenMode(true);

		display.setCurrent(this);
		repaint();

		// Records the canvas size at construction; nothing in this class updates it afterwards.
		viewport = new Rect(0, 0, getWidth(), getHeight());

		touchArea = Ticker.create(300, true, this);

		if (launches != 0)
			Settings.launches++;
	}

	public void paint(Graphics g) {
		synchronized (MainMidlet.lock) {
			// g is kept only for the duration of the dispatch and cleared afterwards, so
			// getGraphics returns null outside painting.
			this.g = g;

			if (MainMidlet.getInstance().isRunning()) {
				MainMidlet.getController().dispatch(ResultCode.MEDIA_START);
			}
			this.g = null;
		}
	}

	public void keyPressed(int keyCode) {
		synchronized (MainMidlet.lock) {
			ResultCode appEvent = Dispatcher.translate(keyCode);

			MainMidlet.getController().dispatch(appEvent);
		}
	}

	public void keyRepeated(int keyCode) {
		synchronized (MainMidlet.lock) {
			ResultCode appEvent = Dispatcher.translate(keyCode);

			MainMidlet.getController().dispatch(appEvent);
		}
	}

	protected void pointerPressed(int x, int y) {
		// Stored so the ticker callback can resend this same position.
		pointerX = x;
		pointerY = y;

		MainMidlet.getController().dispatch(ResultCode.AUTH_ERROR, pointerX, pointerY);
		touchArea.start();
	}

	protected void pointerReleased(int x, int y) {
		pointerX = unset;
		pointerY = unset;

		MainMidlet.getController().dispatch(ResultCode.NETWORK_ERROR, x, y);
		touchArea.stop();
	}

	public void dispatchPointer(int x, int y) {
		MainMidlet.getController().dispatch(ResultCode.PERMISSION_ERROR, x, y);
	}

	public void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;

		// A drag stops the ticker, so the press is not later reported again by onEvent.
		touchArea.stop();

		MainMidlet.getController().dispatch(ResultCode.STORAGE_ERROR, x, y);
	}

	public static GameCanvas getInstance() {
		return instance;
	}

	public javax.microedition.lcdui.Graphics getGraphics() {
		return g;
	}

	public void hideNotify() {
		// While this flag is set, hide notifications do nothing; showNotify checks the same flag.
		if (DeviceInfo.ignoreNotify)
			return;

		MainMidlet.getController().dispatch(ResultCode.MEDIA_PAUSE);

		synchronized (MainMidlet.lock) {
			touchArea.stop();
			super.hideNotify();
		}
	}

	public void showNotify() {
		// Before the midlet is running, show notifications are ignored.
		if (!MainMidlet.getInstance().isRunning())
			return;

		if (DeviceInfo.ignoreNotify)
			return;

		synchronized (MainMidlet.lock) {
			MainMidlet.getController().dispatch(ResultCode.MEDIA_STOP);

			super.showNotify();
		}
	}

	public void onEvent(Animation instance) {

		// The parameter named instance hides the static field; only ticks from touchArea are acted
		// on.
		if (instance == touchArea) {
			dispatchPointer(pointerX, pointerY);

		}
	}
}
