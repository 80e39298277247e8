/**
 * Runs the controller's autofocus, then starts its snapshot, on a separate thread.
 */
final class ModelUpdateThread extends Thread {
	private final CameraController model;

	ModelUpdateThread(CameraController model) {
		this.model = model;
	}

	public void run() {
		this.model.autoFocus();
		this.model.startSnapshot();
	}
}
