package unnamed;

/**
 * The androidx ActivityCompat helpers.
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
}
