// Stand-in for bindingcollectionadapter-viewpager2's data-binding mapper (version 4.0.0 is not
// served): it maps no layouts of its own.
package me.tatarka.bindingcollectionadapter2.viewpager2;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
