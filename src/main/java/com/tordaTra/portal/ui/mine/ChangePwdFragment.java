/*
 * Hosts the change-password form. The layout binds to ChangePwdViewModel, which does the checking
 * and the server call, while the fragment only sets the title and hands the title-bar views to
 * ViVhBaseFragment through the four getters.
 */
package com.tordaTra.portal.ui.mine;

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
import unnamed.FragmentChangePwdBinding;

/**
 * Change password: the old and the new one.
 */
public class ChangePwdFragment extends ViVhBaseFragment<FragmentChangePwdBinding, ChangePwdViewModel> {
    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so the back view is set again each time the screen
        // returns to the front.
        CommonUtils.setBackView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.titleView.setText(R.string.change_pwd);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_change_pwd;
    }

    @Override
    public int initVariableId() {
        // Binding variable id under which the layout receives the ViewModel; it must match the
        // variable the layout declares.
        return 2;
    }

    @Override
    public ChangePwdViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is scoped to this fragment, so the ViewModel and the passwords typed into
        // it survive a configuration change but not the fragment's removal.
        return new ViewModelProvider(this, factory).get(ChangePwdViewModel.class);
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
