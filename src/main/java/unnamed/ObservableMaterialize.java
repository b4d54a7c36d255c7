/*
 * Wraps an RxJava source so that subscribers receive each of its signals as a Notification value
 * rather than as separate callbacks.
 */
package unnamed;

import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class ObservableMaterialize<T> extends Observable<Notification<T>> {

    public final Observable<T> source;

    public ObservableMaterialize(Observable<T> source) {
        this.source = source;
    }

    /**
     * Subscribes the source with the downstream observer wrapped in ObserverWrapper.
     */
    @Override
    public void subscribeActual(Observer<? super Notification<T>> t) {
        source.subscribe(new ObserverWrapper<T>(t));
    }
}
