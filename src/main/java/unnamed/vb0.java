package unnamed;

/**
 * The androidx LiveData observer.
 */
public interface vb0<T> extends androidx.lifecycle.Observer<T> {
}
