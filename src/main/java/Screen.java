// A screen of the application: the controller lays it out, paints it and hands it the input
public interface Screen
{
	void setHost(AppController controller);
	void paint();
	void layout();
	void onStop();
	void onShow();
	void onHide();
	void disableInput();
	void enableInput();
	boolean handleEvent(ResultCode event);
	boolean handlePointer(ResultCode event, int x, int y);
}
