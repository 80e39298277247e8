/**
 * Web link result
 */
public class UrlResultInfo extends Slot2
{
	public Buffer url = new Buffer();

	public UrlResultInfo(Buffer title, Buffer url)
	{
		super(Code.VALUE_2, title);
		if (url != null)
		{
			this.url = new Buffer(url);
		}
	}
}
