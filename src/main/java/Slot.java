/**
 * Holds a single StatusCode target, null until assigned.
 */
public class Slot {
    public StatusCode target = null;
}
