/*
 * Hosts the company search screen: it inflates fragment_search_company, gets a
 * SearchCompanyViewModel scoped to this fragment through AppViewModelFactory, and gives the base
 * fragment the parts of the titleBar include. The title is set to the company string when the view
 * is created, and the back view is set again on every resume.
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
import unnamed.FragmentSearchCompanyBinding;

/**
 * Company search: type a name, see the server's matches, pick one.
 */
public class SearchCompanyFragment extends ViVhBaseFragment<FragmentSearchCompanyBinding, SearchCompanyViewModel> {
    public static SearchCompanyFragment newInstance(String param1, String param2) {
        return new SearchCompanyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume, so the back view holds after returning from another screen.
        CommonUtils.setBackView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.titleView.setText(R.string.company);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_search_company;
    }

    @Override
    public int initVariableId() {
        // The data-binding variable id under which the base fragment sets the view model into the
        // layout.
        return 2;
    }

    @Override
    public SearchCompanyViewModel initViewModel() {
        // getActivity is read without a null check, so this must run while the fragment is
        // attached.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(SearchCompanyViewModel.class);
    }

    @Override
    public AppCompatImageView getHeadBg() {
        // This getter and the three below point the base fragment at the titleBar include, which
        // this layout uses in place of the header include on the other screens.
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
