/**
 * Holds a Buffer for a ConfigEntry. acceptText replaces it and sets state to 1, and readText hands
 * out a new Buffer built from it while state is nonzero.
 */
public class StateProxy extends ConfigEntry
{
	Buffer data = new Buffer();
	
	public StateProxy(Context context, Buffer data)
	{
		super(context);
		state = 1;
		this.data = data;
	}
	
	public boolean acceptText(Buffer handle)
	{
		state = 1;
		this.data = new Buffer(handle);
		return true;
	}
	
	public boolean readText(Bytes output)
	{
		if(state != 0){
			output.buffer = new Buffer(data);
			if(!ChoiceModel.loopBreak){
				return true;
			}
		}
		return false;
	}
}
