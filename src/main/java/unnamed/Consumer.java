package unnamed;

/**
 * The RxJava 3 consumer.
 */
public interface Consumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
