package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOperator;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

/**
 * Applies an operator to the downstream SingleObserver and subscribes
 * the resulting observer to the upstream SingleSource.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public final class SingleLift<T, R> extends Single<R> {

    public final SingleSource<T> source;

    public final SingleOperator<? extends R, ? super T> operator;

    public SingleLift(SingleSource<T> source, SingleOperator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        SingleObserver<? super T> sr;

        try {
            // A null or throwing operator is reported to the downstream observer as an error, and
            // the source is never subscribed.
            sr = Objects.requireNonNull(operator.apply(observer), "The onLift returned a null SingleObserver");
        } catch (Throwable ex) {
            // Fatal errors are rethrown instead of being delivered to the observer.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        source.subscribe(sr);
    }
}
