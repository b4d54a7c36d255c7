package unnamed;

/**
 * The androidx ContextCompat helpers.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
}
