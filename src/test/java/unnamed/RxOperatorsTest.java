/*
 * Checks four RxJava 3 operator classes: SingleLift, SingleOnErrorReturn, SingleContains and
 * ObservableMaterialize. Each is built directly around a source from Single.just, Single.error or
 * Observable.just, then subscribed with test() and checked on the values or error it gives. Both
 * the normal path and the failing path are driven.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.Test;

import java.io.IOException;
import java.util.Objects;

public class RxOperatorsTest {

    @Test
    public void liftAppliesTheOperatorAndReportsItsFailure() {
        // The operator wraps the downstream observer in one that prefixes each value with "#", so
        // 4 arrives as "#4".
        new SingleLift<Integer, String>(Single.just(4), downstream -> new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            @Override
            public void onSuccess(Integer value) {
                downstream.onSuccess("#" + value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }
        }).test().assertValue("#4");

        // An operator that returns null instead of an observer ends the Single with a
        // NullPointerException delivered as its error.
        new SingleLift<Integer, String>(Single.just(4), downstream -> null).test()
                .assertError(NullPointerException.class);
    }

    @Test
    public void onErrorReturnGivesTheFallback() {
        // With a function, the error is mapped through it to 9; with a null function, the fixed
        // value 5 is emitted instead.
        new SingleOnErrorReturn<>(Single.<Integer>error(new IOException()), e -> 9, null).test().assertValue(9);
        new SingleOnErrorReturn<>(Single.<Integer>error(new IOException()), null, 5).test().assertValue(5);
        // A successful source passes its value 1 through, and the fallback is never used.
        new SingleOnErrorReturn<>(Single.just(1), e -> 9, null).test().assertValue(1);
    }

    @Test
    public void containsComparesTheValue() {
        new SingleContains<>(Single.just("a"), "a", Objects::equals).test().assertValue(true);
        new SingleContains<>(Single.just("a"), "b", Objects::equals).test().assertValue(false);
        // A comparer that throws turns into an error on the Single, not a value.
        new SingleContains<>(Single.just("a"), "a", (x, y) -> {
            throw new IllegalStateException();
        }).test().assertError(IllegalStateException.class);
    }

    @Test
    public void materializeTurnsSignalsIntoNotifications() {
        // Each onNext becomes an OnNext notification and completion becomes an OnComplete
        // notification, after which the materialized stream itself completes.
        new ObservableMaterialize<>(Observable.just(1, 2)).test().assertValues(
                Notification.createOnNext(1), Notification.createOnNext(2), Notification.createOnComplete())
                .assertComplete();
        IOException error = new IOException();
        // An error becomes an OnError notification holding the same exception, and the stream then
        // completes normally rather than failing.
        new ObservableMaterialize<>(Observable.<Integer>error(error)).test()
                .assertValues(Notification.createOnError(error)).assertComplete();
    }
}
