/*
 * Shows the applet search screen with the shared header and a SearchViewModel of its own. When the
 * view model emits openApplet, the fragment looks up HomeFragment among the dashboard's child
 * fragments by the tags "dash" and "home", calls ViVhApplication.exit, and passes the applet to
 * HomeFragment.onItemClick. The lookups need the dashboard registered as "dash" in the parent
 * manager and the home tab added, which DashboardFragment does the first time home shows.
 */
package com.tordaTra.portal.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentSearchBinding;

/**
 * Applet search over home: a tapped result closes the search and is opened by home as if tapped
 * there.
 */
public class SearchFragment extends ViVhBaseFragment<FragmentSearchBinding, SearchViewModel> {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_search;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public SearchViewModel initViewModel() {
        return new ViewModelProvider(this, AppViewModelFactory.getInstance(requireActivity().getApplication())).get(SearchViewModel.class);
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title reuses the search hint string.
        binding.header.titleView.setText(R.string.search_hint);
        // Set once here, not on each resume.
        CommonUtils.setBackView(this);
    }

    @Override
    public void initViewObservable() {
        // Observed with the view's lifecycle, and SingleLiveEvent delivers each tap once.
        viewModel.openApplet.observe(getViewLifecycleOwner(), wgt -> {
            Fragment dash = getParentFragmentManager().findFragmentByTag("dash");
            HomeFragment home = (HomeFragment) dash.getChildFragmentManager().findFragmentByTag("home");
            // exit runs before onItemClick, so the search is left before home opens the applet.
            ViVhApplication.exit();
            // Passes null views and position 0; only the applet is supplied.
            home.onItemClick(null, null, wgt, 0);
        });
    }
}
