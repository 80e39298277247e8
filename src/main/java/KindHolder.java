/**
 * Mutable holder for one Kind, null until a caller sets it.
 */
public class KindHolder {
    public Kind kind = null;
}
