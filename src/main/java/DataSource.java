public interface DataSource
{
	public Result getState();
	public boolean handleEvent(Mode _mode );
	public Buffer getVector( int _index );
	public Provider getItem( int _index );
	public Playback getHandler( int _index );
	public Buffer getDefault();
}
