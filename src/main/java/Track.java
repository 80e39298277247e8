/**
 * Message holding three buffers in addition to the title
 */
public class Track extends Slot2
{
	public Buffer primary = new Buffer();
	public Buffer secondary = new Buffer();
	public Buffer tertiary = new Buffer();

	/**
	 * Constructor
	 * 
	 * @param _title
	 *            title
	 * @param _primary 
	 *            first buffer, copied if not null
	 * @param _secondary
	 *            second buffer, copied if not null
	 * @param _tertiary
	 *            third buffer, copied if not null
	 */
	public Track(Buffer _title, Buffer _primary, Buffer _secondary, Buffer _tertiary)
	{
		super( Code.VALUE_9, _title );
		if ( _primary != null )
		{
			primary = new Buffer( _primary );
		}

		if ( _secondary != null )
		{
			secondary = new Buffer( _secondary );
		}

		if ( _tertiary != null )
		{
			tertiary = new Buffer( _tertiary );
		}
	}
}
