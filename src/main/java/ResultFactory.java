// The camera: preview, snapshot and its controls (CameraSnapshotter)
public interface ResultFactory
{
	Result open();
	Result close();
	Result openWithRequest(Holder callback);
	Result openWithCallback(Callback callback);
	Result openWithSource(FrameHolder source);
	Result openWithSpec(Frame target);
	Result openWithRect(Rect data);
	Result openWriter(ImageHolder target);
	Result openIndexed(int index, BcList list, Color color);
	Result flush();
	Result reset();
	Result openStream(Controls sink);
	Result commit();
	Result rollback();
	Result openWithFlag(ToggleState flash);
}
