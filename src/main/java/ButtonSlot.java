/**
 * Pairs a choice model with the item list it was built for.
 */
public class ButtonSlot extends Wrapper {
    public ChoiceModel content;
    private final ItemList host;

    public ButtonSlot(ItemList list, ChoiceModel control) {
        super(list);
        host = list;
        content = control;
    }
}
