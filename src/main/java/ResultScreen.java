/**
 * Screen that shows the help text for the current language in a scrolling text box. layout sets
 * the title and padding, lets the base lay out, adds one fixed dispatch and styles the box. It
 * then reads settings channel 2 to decide vibration and loads the text from the DataManager
 * singleton. Input goes to the base first, and reaches the box only when the base leaves it
 * unhandled.
 */
public class ResultScreen extends GameScreen {
    TextBox renderer2 = null;

    public ResultScreen() {
        renderer2 = new TextBox();
    }

    public void layout() {
        setTitle(18, 18);
        setPadding();
        super.layout();
        dispatchFixed(10004, 3, ResultCode.OPEN);
        renderer2.setBounds(contentRect);
        renderer2.setAlignment(Code2.ONE);
        renderer2.setVerticalAlign(StatusCode.TYPE_ONE);
        renderer2.setFontColor(new Color(0, 0, 0));
        renderer2.setFont(App.getDefaultFont());
        renderer2.setWrapMode(Priority.THREE);
        renderer2.setTextAlign(Code2.ONE);
        renderer2.setScrollButtons(2, 1, arrowRect);
        ChoiceHolder holder = new ChoiceHolder();
        // bindChannel fills the holder; a choice value of 202 turns vibration on, and any other
        // value turns it off.
        host.getSettings().bindChannel(2, holder);
        renderer2.setVibrate(holder.choice.getValue() == 202);
        renderer2.setScrollMode(Level2.TWO);
        // If the help text is null, setText is skipped and the box keeps whatever text it had.
        Buffer data = DataManager.getInstance().getHelpText();
        if (data != null) {
            renderer2.setText(data);
        }
        if (renderer != null) {
            renderer.repaint();
        }
    }

    public void refresh() {
        super.refresh();
        renderer2.setBounds(contentRect);
        // Unlike MenuScreen, refresh also re-fits the scroll buttons to the current arrowRect.
        renderer2.setScrollButtons(2, 1, arrowRect);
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
        if (renderer2 != null) {
            renderer2.draw(renderer);
        }
        drawPopup();
        renderer.endPaint();
    }

    public boolean handleEvent(ResultCode keyCode) {
        if (super.handleEvent(keyCode)) {
            return true;
        }
        // A result of 10005 means the box took the key, so the screen repaints and reports it
        // handled.
        if (renderer2.handleKey(keyCode) == 10005) {
            renderer.repaint();
            return true;
        }
        return false;
    }

    public boolean handlePointer(ResultCode type, int x, int y) {
        if (super.handlePointer(type, x, y)) {
            return true;
        }
        if (renderer2.handlePointer(type, x, y) == 10005) {
            renderer.repaint();
            return true;
        }
        return false;
    }
}
