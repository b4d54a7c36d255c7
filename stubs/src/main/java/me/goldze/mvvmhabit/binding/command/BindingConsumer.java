// Stand-in for MVVMHabit (not served): the work of a command with a parameter.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
