public interface ResponseFactory {
    Result forId(Bytes target);
    Result forLayout(Selection selection);
    Result forScreen(Slot slot);
    Result forMove(Bytes target);
    Result forClick(Bytes target);
    Result forNotice(ItemHolder holder);
    Result forPair(DateTimeValue value, Bytes target);
    Result forIndex(int index, Index target);
    Result forLoad(KindHolder holder);
}
