/*
 * Shows the setting screen over SettingViewModel, whose commands do all the work; the fragment
 * only sizes and titles the header and refreshes the back controls.
 */
package com.tordaTra.portal.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentSettingBinding;

/**
 * The setting screen: change password, version update, clearing the cache and logout.
 */
public class SettingFragment extends ViVhBaseFragment<FragmentSettingBinding, SettingViewModel> {
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header height is copied from MainActivity, so this fragment needs MainActivity as
        // its host; under any other activity the cast throws ClassCastException.
        binding.titleBar.headerView.getLayoutParams().height = ((MainActivity) requireActivity()).headerHeight;
        binding.titleBar.titleText.setText(R.string.setting);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redone on every resume rather than once, so returning to this screen applies the back
        // controls again.
        CommonUtils.setBackView(this, binding.titleBar.backIcon, binding.titleBar.backLayout, binding.titleBar.titleText, binding.titleBar.headerView);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Override
    public int initVariableId() {
        // Must match the variable id that the setting layout binds the ViewModel to.
        return 2;
    }

    @Override
    public SettingViewModel initViewModel() {
        return new ViewModelProvider(this, AppViewModelFactory.getInstance(requireActivity().getApplication())).get(SettingViewModel.class);
    }
}
