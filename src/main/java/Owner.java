// The camera side of the scanner screen (PlayScreen)
public interface Owner
{
	Format getFormat();
	void startPreview(Rect bounds);
	boolean fitsArtLayout();
	void suspend();
	boolean isSnapshotSupported();
	void cancelReading();
	void zoomIn();
	void zoomOut();
	void select();
	void takeSnapshot();
}
