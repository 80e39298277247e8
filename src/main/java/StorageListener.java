/**
 * Callback set for readiness, a received byte array, and an error code with a message.
 */
public abstract interface StorageListener
{
	public abstract void onReady();

	public abstract void onData(byte[] data);

	public abstract void onError(int code, String message);
}
