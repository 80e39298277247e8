// Receives what the camera reports
public interface Callback
{
	void onResult(ResultFactory sender, CallbackResult result);
}
