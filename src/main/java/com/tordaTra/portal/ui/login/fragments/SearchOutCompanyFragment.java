/*
 * Reuses the company search screen with its own layout, and switches the ViewModel to the
 * outside-company search.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tordaTra.portal.R;

/**
 * The company search over the outside companies (register).
 */
public class SearchOutCompanyFragment extends SearchCompanyFragment {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_search_out_company;
    }

    @Override
    public SearchCompanyViewModel initViewModel() {
        SearchCompanyViewModel viewModel = super.initViewModel();
        // Set before any search can run, since searchCommand reads the flag each time it runs.
        viewModel.outside = true;
        return viewModel;
    }
}
