// Stand-in for MVVMHabit (not served): the base of a view model's model (the app's repository).
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
