// The camera side of the scanner screen (PlayScreen)
public interface Owner
{
	Format getFormat();
	void setBounds(Rect bounds);
	boolean hasExtras();
	void suspend();
	boolean isEnabled();
	void exitLevel();
	void scrollLeft();
	void scrollRight();
	void select();
	void finish();
}
