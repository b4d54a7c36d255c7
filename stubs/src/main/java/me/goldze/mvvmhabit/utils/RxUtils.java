// Stand-in for MVVMHabit (not served; rewritten for RxJava 3): the transformers the view models
// compose. They are raw, as the library's are, so a chain keeps the type its subscriber names.
package me.goldze.mvvmhabit.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RxUtils {
    /** Subscribes on the io threads and delivers on the main thread. */
    public static ObservableTransformer schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Hands an error on with a message that names it, since the subscribers show getMessage(). */
    public static ObservableTransformer exceptionTransformer() {
        // MVVMHabit turns each error into its ResponseThrowable; here it passes unchanged unless
        // its message is null.
        return upstream -> upstream.onErrorResumeNext(WITH_MESSAGE);
    }

    private static final Function<Throwable, Observable<?>> WITH_MESSAGE =
            t -> Observable.error(t.getMessage() != null ? t : new Exception(t.toString(), t));
}
