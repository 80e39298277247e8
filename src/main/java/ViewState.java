/**
 * Holds a Layout plus left, top, selected and state integers, all starting at zero.
 */
public class ViewState {
    public Layout layout = new Layout();
    public int left;
    public int top;
    public int selected;
    public int state = 0;

    public ViewState() {
        this.selected = 0;
        this.top = 0;
        this.left = 0;
    }

}
