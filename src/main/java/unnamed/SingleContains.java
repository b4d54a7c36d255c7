/*
 * Provides a Single operator that subscribes to source once for each downstream subscriber and
 * maps the single value to a Boolean by calling comparer with the value and expected. Source
 * errors go downstream unchanged, and the comparer's non-fatal exceptions become onError. Nothing
 * is shared between subscriptions except the three final fields.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiPredicate;

/**
 * Emits whether the source's value matches the expected object according to the comparer.
 */
public final class SingleContains<T> extends Single<Boolean> {

    public final SingleSource<T> source;

    /**
     * expected may be any object, including null; it reaches the comparer as given.
     */
    public final Object expected;

    public final BiPredicate<Object, Object> comparer;

    public SingleContains(SingleSource<T> source, Object expected, BiPredicate<Object, Object> comparer) {
        this.source = source;
        this.expected = expected;
        this.comparer = comparer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> downstream) {
        // Each subscription creates a new observer and subscribes to source again, so a cold
        // source runs once per subscriber.
        source.subscribe(new ContainsSingleObserver(downstream));
    }

    /**
     * Forwards the upstream Disposable unchanged, so disposing downstream disposes the source
     * directly.
     */
    public final class ContainsSingleObserver implements SingleObserver<T> {

        public final SingleObserver<? super Boolean> downstream;

        public ContainsSingleObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            // Comparer exceptions become onError; throwIfFatal rethrows fatal errors instead of
            // delivering them. The value is always the first comparer argument and expected the
            // second.
            try {
                b = comparer.test(value, expected);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            // Reached only when the comparer returned normally, so exactly one terminal signal is
            // sent.
            downstream.onSuccess(b);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

    }
}
