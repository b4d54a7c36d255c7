/*
 * Wraps a Single so its subscription and success pass straight through, while an error becomes a
 * success value. A non-null fallbackFunction takes priority and receives the error; otherwise
 * fallbackValue is used. A null result from either is sent on as a NullPointerException caused by
 * the original error.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

public final class SingleOnErrorReturn<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final Function<? super Throwable, ? extends T> fallbackFunction;

    public final T fallbackValue;

    public SingleOnErrorReturn(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> fallbackFunction, T fallbackValue) {
        this.source = source;
        this.fallbackFunction = fallbackFunction;
        this.fallbackValue = fallbackValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> downstream) {
        // Each subscriber gets its own observer around the same source.
        source.subscribe(new OnErrorReturnObserver(downstream));
    }

    public final class OnErrorReturnObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public OnErrorReturnObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The source's Disposable is handed on unchanged, so disposing downstream disposes the
            // source.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            T v;

            if (fallbackFunction != null) {
                try {
                    v = fallbackFunction.apply(e);
                } catch (Throwable ex) {
                    // Fatal errors are rethrown rather than delivered.
                    Exceptions.throwIfFatal(ex);
                    // Both errors are kept, the source's first and the function's second.
                    downstream.onError(new CompositeException(e, ex));
                    return;
                }
            } else {
                v = fallbackValue;
            }

            // This check covers both the function's result and the fixed value.
            if (v == null) {
                NullPointerException npe = new NullPointerException("Value supplied was null");
                npe.initCause(e);
                downstream.onError(npe);
                return;
            }

            downstream.onSuccess(v);
        }

    }
}
