// The camera: preview, snapshot and its controls (CameraSnapshotter)
public interface ResultFactory
{
	Result open();
	Result close();
	Result getFormat(Holder format);
	Result setCallback(Callback callback);
	Result getFrameSize(FrameHolder source);
	Result setGreyFrame(Frame target);
	Result setBounds(Rect data);
	Result getSnapshotImage(ImageHolder target);
	Result openIndexed(int index, BcList list, Color color);
	Result flush();
	Result takeSnapshot();
	Result openStream(Controls sink);
	Result zoomIn();
	Result zoomOut();
	Result openWithFlag(ToggleState flash);
}
