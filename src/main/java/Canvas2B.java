import javax.microedition.lcdui.Font;

// Font of the lcdui painter (Painter)
public class Canvas2B implements SizeProvider
{
	Font font;

	public Canvas2B(Font font)
	{
		this.font = font;
	}

	public Result measureHeight(IntRef height)
	{
		height.value = font.getHeight();
		return Result.OK;
	}

	public Result measureImage(Buffer text, IntRef width)
	{
		width.value = font.charsWidth(text.chars(), 0, text.length());
		return Result.OK;
	}

	public Font getFont()
	{
		return font;
	}
}
