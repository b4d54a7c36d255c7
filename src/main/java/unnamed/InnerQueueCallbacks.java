package unnamed;

import io.reactivex.rxjava3.internal.subscribers.InnerQueuedSubscriber;

/**
 * Callbacks from the InnerQueuedSubscriber
 *
 * @param <T> the value type
 */
public interface InnerQueueCallbacks<T> {

    /** Error callback. */
    void innerError(InnerQueuedSubscriber<T> inner, Throwable ex);

    /** Completion callback. */
    void innerComplete(InnerQueuedSubscriber<T> inner);

    /** Next value callback. */
    void innerNext(InnerQueuedSubscriber<T> inner, T value);

    /** Signals an event is available. */
    void drain();

}
