/*
 * Passes the person to show as Gson JSON in the fragment arguments. After the base class binds
 * PersonViewModel, it decodes that JSON and hands the person to setUser. The layout, variable id
 * and header getters follow the other address book screens.
 */
package com.tordaTra.portal.ui.contract;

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

import com.google.gson.Gson;
import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentPersonBinding;

/**
 * One person's details, with collect and call.
 */
public class PersonFragment extends ViVhBaseFragment<FragmentPersonBinding, PersonViewModel> {
    private static final String ARG_USER = "user";

    /**
     * param2 is ignored.
     */
    public static PersonFragment newInstance(DeptUserOrgVo.UserVo userVo, String param2) {
        PersonFragment fragment = new PersonFragment();
        Bundle args = new Bundle();
        // Stored as a JSON string, so the bundle holds a snapshot and later changes to userVo do
        // not reach the screen.
        args.putString(ARG_USER, new Gson().toJson(userVo));
        fragment.setArguments(args);
        return fragment;
    }

    /** The person shown: the one given to newInstance. */
    protected DeptUserOrgVo.UserVo getUserVo() {
        // Decodes a fresh object on each call, so repeated calls return equal but separate
        // instances.
        return new Gson().fromJson(requireArguments().getString(ARG_USER), DeptUserOrgVo.UserVo.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.header.titleView.setText(R.string.contract_person);
        // Runs on every view creation, so a recreated view fills the view model again.
        viewModel.setUser(getUserVo());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Placed in onResume so the back-style header is reapplied each time the screen returns to
        // the front.
        CommonUtils.setBackView(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_person;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public PersonViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(PersonViewModel.class);
    }

    @Override
    public AppCompatImageView getHeadBg() {
        return binding.header.headBg;
    }

    @Override
    public View getStatusbarView() {
        return binding.header.statusbarView;
    }

    @Override
    public TextView getTitleView() {
        return binding.header.titleView;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.header.toolbar;
    }
}
