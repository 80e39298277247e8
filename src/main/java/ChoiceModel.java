// The options of a settings channel (text and value of each) and the chosen value
public class ChoiceModel
{
	public static boolean loopBreak = false;

	int textId = 0;
	int[] texts = new int[0];
	int[] values = new int[0];
	int defaultValue = 0;
	int value = 0;

	// Text of the channel
	public void setText(int textId)
	{
		this.textId = textId;
	}

	public void addItem(int textId, int value)
	{
		int[] t = new int[texts.length + 1];
		int[] v = new int[values.length + 1];
		System.arraycopy(texts, 0, t, 0, texts.length);
		System.arraycopy(values, 0, v, 0, values.length);
		t[texts.length] = textId;
		v[values.length] = value;
		texts = t;
		values = v;
	}

	public void setDefaultValue(int value)
	{
		defaultValue = value;
	}

	// A value that is not an option falls back to the default
	public void setValue(int value)
	{
		this.value = value;
		if (findPosition() < 0)
			this.value = defaultValue;
	}

	public int getValue()
	{
		return value;
	}

	public void selectIndex(int index)
	{
		if (index >= 0 && index < values.length)
			value = values[index];
	}

	// Position of the chosen value, -1 if none
	public int findPosition()
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] == value)
				return i;
		}
		return -1;
	}

	public int getCount()
	{
		return values.length;
	}

	public void getItem(int index, IntRef textId, IntRef value)
	{
		textId.value = texts[index];
		value.value = values[index];
	}

	public int getText()
	{
		return textId;
	}

	// Text of the chosen option
	public int getSubText()
	{
		int position = findPosition();
		return position < 0 ? 0 : texts[position];
	}
}
