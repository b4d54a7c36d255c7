// Stand-in for MVVMHabit's data-binding mapper (MVVMHabit is not served): the MVVMHabit stand-ins
// have no layouts, so it maps none.
package me.goldze.mvvmhabit;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
