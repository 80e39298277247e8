public interface DataSource
{
	public Result getState();
	public boolean setLanguage(Mode _mode );
	public Buffer getText( int _index );
	public Provider getImage( int _index );
	public Playback getSound( int _index );
	public Buffer getHelpText();
}
