/**
 * Mutable holder for a single on/off value, initially off.
 */
public class ToggleState {
    public boolean enabled = false;
}
