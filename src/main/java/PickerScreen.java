/**
 * A screen that shows one resource text in a scrollable TextBox, drawn between the base screen
 * content and any popup. layout styles the box, places it in contentRect and puts its scroll
 * buttons in arrowRect; refresh re-applies contentRect. Input goes to the base screen first, and
 * only events it leaves unhandled reach the box.
 */
public class PickerScreen extends GameScreen {
    int initialValue = 0;
    TextBox engine = null;
    
    public PickerScreen(int textResource, int initialValue) {
        this.initialValue = initialValue;
        engine = new TextBox();
        engine.setTextResource(textResource);
    }

    public void layout() {
        setTitleIcon(initialValue);
        setPadding();
        super.layout();
        dispatchFixed(10010, 5, ResultCode.OPEN);
        engine.setAlignment(Code2.FIVE);
        engine.setVerticalAlign(StatusCode.TYPE_ONE);
        engine.setFontColor(new Color(0, 0, 0));
        engine.setFont(App.getDefaultFont());
        engine.setWrapMode(Priority.TWO);
        engine.setTextAlign(Code2.FIVE);
        engine.setScrollButtons(2, 1, arrowRect);
        engine.setBounds(contentRect);
        // renderer can be null, so layout repaints, and paint draws, only when a renderer exists.
        if (renderer != null) {
            renderer.repaint();
        }
    }

    public void refresh() {
        super.refresh();
        engine.setBounds(contentRect);
    }

    public void onStop() {
        super.onStop();
    }

    public void paint() {
        if (renderer == null) {
            return;
        }
        renderer.beginPaint();
        drawContent();
        if (engine != null) {
            engine.draw(renderer);
        }
        drawPopup();
        renderer.endPaint();
    }

    public boolean handleEvent(ResultCode event) {
        if (super.handleEvent(event)) {
            return true;
        }
        if (engine != null) {
            // Only a 10005 result from the box repaints and counts as handled; any other result,
            // including 0, returns false.
            switch (engine.handleKey(event)) {
                case 10005:
                    renderer.repaint();
                    return true;
            }
        }
        return false;
    }

    public boolean handlePointer(ResultCode event, int x, int y) {
        if (super.handlePointer(event, x, y)) {
            return true;
        }
        if (engine != null) {
            switch (engine.handlePointer(event, x, y)) {
                case 10005:
                    renderer.repaint();
                    return true;
            }
        }
        return false;
    }

}
