// Stand-in for the data-binding runtime (not served): bindingcollectionadapter subclasses it.
package androidx.databinding;

/**
 * The class is empty here; the runtime's version has onPreBind, onCanceled and onBound hooks.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
}
