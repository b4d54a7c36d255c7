package unnamed;

public final class gj2<T> extends c62<s52<T>> {

    public final c62<T> source;

    public gj2(c62<T> source) {
        this.source = source;
    }

    /**
     * Subscribes the source with the downstream observer wrapped in ObserverWrapper.
     */
    @Override
    public void subscribeActual(f62<? super s52<T>> t) {
        source.subscribe(new ObserverWrapper<T>(t));
    }
}
