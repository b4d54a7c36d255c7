/*
 * Sets up the collected-people screen on ViVhBaseFragment. It uses layout
 * fragment_collect_contract_list, binds CollectContractListViewModel under variable 2, and exposes
 * the header views from the included header. After the base class binds the view model, it sets
 * the title and starts one load, and every resume reapplies the back-style header.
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

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentCollectContractListBinding;

/**
 * The user's collected people, loaded when the screen is made.
 */
public class CollectContractListFragment extends ViVhBaseFragment<FragmentCollectContractListBinding, CollectContractListViewModel> {
    /**
     * Both parameters are ignored, because the screen takes no arguments.
     */
    public static CollectContractListFragment newInstance(String param1, String param2) {
        return new CollectContractListFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.header.titleView.setText(R.string.contract_collected);
        // Runs on each view creation, so coming back to a recreated view reloads the list.
        viewModel.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Placed in onResume rather than onViewCreated so it runs each time the screen returns to
        // the front.
        CommonUtils.setBackView(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_collect_contract_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public CollectContractListViewModel initViewModel() {
        // getActivity() is non-null here because this is called from onViewCreated.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(CollectContractListViewModel.class);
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
