// Renderer interface
public interface Canvas2
{
    Result getRootLayer();
    Result getOverlayLayer();
    Result getClipLayer();
    Result getTextLayer();
    Result drawIcon(Provider icon, Rect rect, Code2 align);
    Result drawText(Buffer text, Rect rect, Code2 align, Color color, SizeProvider font, StatusCode verticalAlign);
    Result fillRect(Rect rect, Color color);
    Result drawLine(Point from, Point to, Color color);
}
