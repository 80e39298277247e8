/**
 * Screen that shows one text resource in a scrolling text box inside the GameScreen frame. The
 * constructor loads the message. layout sets the title icon and padding, lets the base lay out,
 * adds two fixed dispatches, then styles the box and fits it to contentRect. paint draws the base
 * content, then the text, then any popup. Key and pointer input go to the base first and reach the
 * text box only when the base leaves them unhandled.
 */
public class MenuScreen extends GameScreen {
    int width = 0;
    TextBox renderState = null;

    public MenuScreen(int msg, int width2) {
        width = width2;
        renderState = new TextBox();
        renderState.setTextResource(msg);
    }

    public void layout() {
        setTitleIcon(width);
        setPadding();
        // The box is configured after this call, so it reads contentRect and arrowRect as the base
        // layout leaves them.
        super.layout();
        dispatchFixedTop(10024, 9, ResultCode.CLOSE);
        dispatchFixed(10025, 10, ResultCode.OPEN);
        renderState.setAlignment(Code2.FIVE);
        renderState.setVerticalAlign(StatusCode.TYPE_ONE);
        renderState.setFontColor(new Color(0, 0, 0));
        renderState.setFont(App.getDefaultFont());
        renderState.setWrapMode(Priority.TWO);
        renderState.setTextAlign(Code2.FIVE);
        renderState.setScrollButtons(2, 1, arrowRect);
        renderState.setBounds(contentRect);
        if (renderer != null) {
            renderer.repaint();
        }
    }

    public void refresh() {
        super.refresh();
        // Keeps the text box matched to contentRect after the base refresh.
        renderState.setBounds(contentRect);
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
        if (renderState != null) {
            renderState.draw(renderer);
        }
        drawPopup();
        renderer.endPaint();
    }

    public boolean handleEvent(ResultCode keyCode) {
        if (super.handleEvent(keyCode)) {
            return true;
        }
        if (renderState != null) {
            // Only a result of 10005 counts as handled by the box; the screen then repaints, and
            // any other code falls through to false.
            switch (renderState.handleKey(keyCode)) {
                case 10005:
                    renderer.repaint();
                    return true;
            }
        }
        return false;
    }

    public boolean handlePointer(ResultCode type, int x, int y) {
        if (super.handlePointer(type, x, y)) {
            return true;
        }
        if (renderState != null) {
            switch (renderState.handlePointer(type, x, y)) {
                case 10005:
                    renderer.repaint();
                    return true;
            }
        }
        return false;
    }
}
