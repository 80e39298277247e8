// Renderer interface
public interface Canvas2
{
    /**
     * Ticker2.paint calls this first and endPaint last, with its drawing calls in between.
     */
    Result beginPaint();
    Result endPaint();
    Result repaint();
    Result invalidate();
    Result drawIcon(Provider icon, Rect rect, Code2 align);
    Result drawText(Buffer text, Rect rect, Code2 align, Color color, SizeProvider font, StatusCode wrap);
    Result fillRect(Rect rect, Color color);
    /**
     * TextBox draws its border as four of these lines.
     */
    Result drawLine(Point from, Point to, Color color);
}
