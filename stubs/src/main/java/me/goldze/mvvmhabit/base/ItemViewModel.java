// Stand-in for MVVMHabit (not served): a list item's view model, which knows its screen's.
package me.goldze.mvvmhabit.base;

import androidx.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
