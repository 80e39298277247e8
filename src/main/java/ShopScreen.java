public class ShopScreen extends GameScreen
{
    @Override
    public void  layout() 
    {
        // The title and padding must be set before super.layout so the title bar and the 3-pixel
        // margin are included.
        setTitle(13,15);
        this.setPadding();
        super.layout();
        this.dispatchFixed(10004, 3, ResultCode.OPEN);

        if (this.renderer != null)
        {
            this.renderer.repaint();
        }
    }
    
    @Override
    public void  onStop()
    {
        super.onStop();
    }

    @Override
    public void  paint()
    {
        Canvas2 pCanvas = this.renderer;
        // Without a renderer nothing is drawn.
        if(pCanvas==null)
        {
            return;
        }
        pCanvas.beginPaint();
        drawContent();
        
        // Information lines, one text height apart
        Rect tmpRect;
        tmpRect = new Rect(this.contentRect);
        Buffer work3;
        work3 = DataManager.getInstance().getText(87);
        this.renderer.drawText(work3,tmpRect, Code2.TWO, new Color(0, 0, 0), App.getDefaultFont(), StatusCode.TYPE_ONE);

        // This is the same object as tmpRect, so moving it also moves tmpRect.
        Rect loc_btm = tmpRect;
        IntRef iHeight = new IntRef();
        App.getDefaultFont().measureHeight(iHeight);
        // Each line steps down by the font height plus 2. For example, a font 12 high gives a step
        // of 14.
        iHeight.value = iHeight.value + 2;
        loc_btm.y = loc_btm.y + iHeight.value;
        loc_btm.height = loc_btm.height - iHeight.value;

        Buffer work3b;
        work3b = DataManager.getInstance().getText(88);
        this.renderer.drawText(work3b,loc_btm, Code2.TWO, new Color(0, 0, 0), App.getDefaultFont(), StatusCode.TYPE_ONE);

        loc_btm.y = loc_btm.y + iHeight.value;
        loc_btm.height = loc_btm.height - iHeight.value;

        Buffer work5;
        work5 = DataManager.getInstance().getText(89);
        this.renderer.drawText(work5,loc_btm, Code2.TWO, new Color(0, 0, 0), App.getDefaultFont(), StatusCode.TYPE_ONE);

        // Bottom two lines of the content area
        tmpRect.y = this.contentRect.y + this.contentRect.getHeight() - 2 * iHeight.value;
        tmpRect.height = 2 * iHeight.value;

        Buffer work6;
        work6 = DataManager.getInstance().getText(90);
        Bytes work8;
        work8 = new Bytes();
        Strings.getInstance().readVersion(work8);
        // The text gets a space and the app version appended before drawing.
        work6.append(Strings.toBuffer(" "));
        work6.append(AppController.appVersion);
        this.renderer.drawText(work6,tmpRect, Code2.TWO, new Color(0, 0, 0), App.getDefaultFont(), StatusCode.TYPE_ONE);

        Bytes work9 = new Bytes();
        App.getResponses().forId(work9);
        // Drawn in the same rect as the version line, but with Code2.EIGHT.
        this.renderer.drawText(work9.buffer, tmpRect, Code2.EIGHT, new Color(0, 0, 0), App.getDefaultFont(), StatusCode.TYPE_ONE);

        // Drawn last so an open popup covers the information lines.
        drawPopup();
        
        pCanvas.endPaint();
    }
}
