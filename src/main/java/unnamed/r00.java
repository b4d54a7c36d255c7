package unnamed;

/**
 * The androidx ContextCompat helpers.
 */
public class r00 extends androidx.core.content.ContextCompat {
}
