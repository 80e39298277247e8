// Holds the ChoiceModel of a settings channel
public class ChoiceHolder
{
	public ChoiceModel choice = null;

	public ChoiceHolder()
	{
	}

	public ChoiceHolder(ChoiceModel choice)
	{
		this.choice = choice;
	}
}
