/*
 * Runs the permission-selection screen. It gets its SetOutPermissionViewModel from the shared
 * AppViewModelFactory and returns fragment_set_out_permission as its layout. It hands the included
 * title bar's views to ViVhBaseFragment through the four getters. On view creation it sets the
 * title text, and on every resume it calls CommonUtils.setBackView with itself. The checkbox state
 * and the submit request live in the view model.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentSetOutPermissionBinding;

public class SetOutPermissionFragment extends ViVhBaseFragment<FragmentSetOutPermissionBinding, SetOutPermissionViewModel> {
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.setBackView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes from a string resource and is written through the binding's included
        // title bar.
        binding.titleBar.titleView.setText(R.string.title_set_permission);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_out_permission;
    }

    @Override
    public int initVariableId() {
        // Returns the same variable id, 2, that SetServerFragment and the server item binding use.
        return 2;
    }

    @Override
    public SetOutPermissionViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is scoped to this fragment, so the same view model instance is returned
        // while the fragment lives, including across configuration changes.
        return new ViewModelProvider(this, factory).get(SetOutPermissionViewModel.class);
    }

    @Override
    public AppCompatImageView getHeadBg() {
        return binding.titleBar.headBg;
    }

    @Override
    public View getStatusbarView() {
        return binding.titleBar.statusbarView;
    }

    @Override
    public TextView getTitleView() {
        return binding.titleBar.titleView;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.titleBar.toolbar;
    }
}
