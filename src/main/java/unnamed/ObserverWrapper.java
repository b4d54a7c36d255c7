/*
 * Sits between the source and its downstream and passes itself down as the downstream's
 * Disposable, so disposing downstream reaches the source's subscription.
 */
package unnamed;

import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Turns each signal of the source into a Notification for the downstream observer; an error or
 * completion is delivered as one last value and then completes the downstream.
 */
public final class ObserverWrapper<T> implements Observer<T>, Disposable {

    public final Observer<? super Notification<T>> downstream;

    public Disposable upstream;

    public ObserverWrapper(Observer<? super Notification<T>> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // DisposableHelper.validate rejects a second onSubscribe and disposes the extra one. As a
        // result upstream is set once, and the downstream sees a single onSubscribe.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        // dispose and isDisposed need onSubscribe to have run first, because upstream is null
        // before that.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(Notification.createOnNext(t));
    }

    @Override
    public void onError(Throwable t) {
        // The error becomes an ordinary value, so the downstream never gets onError from this
        // wrapper. For example, a failing source yields onNext with an error notification, then
        // onComplete.
        downstream.onNext(Notification.createOnError(t));
        downstream.onComplete();
    }

    @Override
    public void onComplete() {
        downstream.onNext(Notification.createOnComplete());
        downstream.onComplete();
    }
}
