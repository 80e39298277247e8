/**
 * Pairs a TextBox with a public enabled flag set at construction.
 */
class ToggleLayer extends Globals
{
    public boolean enabled;
    private final TextBox layer;

    ToggleLayer(TextBox layer, boolean enabled)
    {
        this.enabled = false;
        this.layer = layer;
        this.enabled = enabled;
    }
}
