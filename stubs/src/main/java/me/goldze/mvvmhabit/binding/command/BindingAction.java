// Stand-in for MVVMHabit (not served): the work of a command without a parameter.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
