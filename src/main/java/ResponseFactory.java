/**
 * Each method receives an object to fill and returns a Result; GameScreen reads the filled
 * Selection and Slot afterwards.
 */
public interface ResponseFactory {
    Result forId(Bytes target);
    Result forLayout(Selection selection);
    Result forScreen(Slot slot);
    Result forImsi(Bytes target);
    Result forSmsCentre(Bytes target);
    Result forLanguage(ItemHolder holder);
    Result forDate(DateTimeValue value, Bytes target);
    Result forArrowAnchor(int index, Index target);
    Result forSelectKey(KindHolder holder);
}
