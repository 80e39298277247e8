/**
 * Class representing Mode request
 *
 */
public class ModeRequest extends Slot2
{
	public Buffer extra = new Buffer();
	/**
	 *  Constructor
	 * 
	 * @param _iid
	 *            IID
	 * @param _extra
	 *            mode data, copied if not null
	 */
	public ModeRequest(Buffer _iid, Buffer _extra)
	{
		super(Code.VALUE_4,_iid );
		if ( _extra != null )
		{
			extra = new Buffer(_extra);
		}
	}

	/**
	 * Set the request mode
	 * 
	 * @param _from 
	 *            new type; only VALUE_4, VALUE_6 and VALUE_8 are accepted
	 */
	public void setMode( Code _from )
	{
		if ( _from == Code.VALUE_4 || _from == Code.VALUE_6 || _from == Code.VALUE_8)
		{
			type = _from;
		}
	}
}
