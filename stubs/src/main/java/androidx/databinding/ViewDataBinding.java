// Stand-in for the data-binding runtime (not served): the base of the hand-written bindings (no
// compiler runs). A binding joins its variable's fields to its views in setVariable, at once; the
// joins below keep them in step. A field holds its callback's work only weakly, as the runtime's
// listeners do, so a view model never keeps a dead view alive.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements ViewBinding {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final List<Runnable> mApplies = new ArrayList<>();
    private final List<Runnable> mUnjoins = new ArrayList<>();
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // bindingComponent and localFieldCount are ignored here; the runtime keeps the component
        // for its adapters and sizes its field listeners by the count.
        mRoot = root;
        // The root's "layout/<name>_0" tag has been checked by the mapper; the binding takes its place.
        root.setTag(this);
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    /** The joins apply every change at once, so nothing is pending. */
    public void executePendingBindings() {
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is only stored here; the runtime also uses it to observe the binding's
        // LiveData values.
        mLifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** No binding is deferred here, so there is never a rebind to announce. */
    public void addOnRebindCallback(OnRebindCallback listener) {
    }

    /** Drops the joins to the previous variable; setVariable calls it before joining a new one. */
    protected final void unjoin() {
        for (Runnable unjoin : mUnjoins) {
            unjoin.run();
        }
        mUnjoins.clear();
        mApplies.clear();
    }

    /** Runs apply now and again, on the main thread, after each change of field. */
    protected final void observe(Observable field, Runnable apply) {
        mApplies.add(apply);
        WeakReference<Runnable> ref = new WeakReference<>(apply);
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Runnable r = ref.get();
                if (r == null) {
                    sender.removeOnPropertyChangedCallback(this);
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    r.run();
                } else {
                    MAIN.post(r);
                }
            }
        };
        field.addOnPropertyChangedCallback(callback);
        mUnjoins.add(() -> field.removeOnPropertyChangedCallback(callback));
        apply.run();
    }

    /** Joins an EditText's text and a field both ways. */
    protected final void joinText(EditText view, ObservableField<String> field) {
        observe(field, () -> {
            String text = field.get() == null ? "" : field.get();
            if (!TextUtils.equals(view.getText(), text)) {
                view.setText(text);
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.equals(s, field.get())) {
                    field.set(s.toString());
                }
            }
        };
        view.addTextChangedListener(watcher);
        mUnjoins.add(() -> view.removeTextChangedListener(watcher));
    }

    /** Joins a CompoundButton's checked state and a field both ways. */
    protected final void joinChecked(CompoundButton view, ObservableField<Boolean> field) {
        observe(field, () -> view.setChecked(Boolean.TRUE.equals(field.get())));
        view.setOnCheckedChangeListener((button, checked) -> {
            if (!Boolean.valueOf(checked).equals(field.get())) {
                field.set(checked);
            }
        });
    }
}
