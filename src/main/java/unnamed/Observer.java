package unnamed;

/**
 * The androidx LiveData observer.
 */
public interface Observer<T> extends androidx.lifecycle.Observer<T> {
}
