// A settings channel of a ChannelSet
class Channel extends Globals
{
	private final ChannelSet owner;
	public ChoiceHolder choice;

	Channel(ChannelSet owner, ChoiceHolder choice)
	{
		this.owner = owner;
		this.choice = choice;
	}
}
