/**
 * Measures text for layout: a line's height and a Buffer's width.
 */
public interface SizeProvider {
    Result measureHeight(IntRef height);

    Result measureImage(Buffer image, IntRef width);
}
