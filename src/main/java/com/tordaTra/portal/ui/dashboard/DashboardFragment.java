/*
 * Hosts the three main tabs in dash_container under a bottom navigation bar. Each tab fragment is
 * made from ScreenManager the first time it shows; after that it is only hidden and shown, so it
 * keeps its state. KEYS and TABS are parallel arrays: index i gives both a fragment tag and a menu
 * id, so their order must match the menu. An activity-scoped DashboardViewModel feeds the unread
 * badge, and showTab adds or removes MainActivity's home menu provider, tracked by its initialized
 * flag.
 */
package com.tordaTra.portal.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;

import unnamed.AppViewModelFactory;
import unnamed.ScreenManager;

/**
 * The main screen after login: the home, message and mine screens under a bottom bar. The
 * argument "screen" ("1" home, "2" messages, "3" mine) picks the first tab. The message tab shows
 * DashboardViewModel.unreadCount, and MainActivity's home menu is on while home shows.
 */
public class DashboardFragment extends Fragment {
    /**
     * Index-aligned with TABS; the keys double as the fragment tags used to find tabs that already
     * exist.
     */
    private static final String[] KEYS = {"home", "msg", "mine"};
    private static final int[] TABS = {R.id.nav_home, R.id.nav_msg, R.id.nav_mine};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope, so the message screens reach the same count.
        DashboardViewModel viewModel = new ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance(requireActivity().getApplication())).get(DashboardViewModel.class);
        BottomNavigationView nav = view.findViewById(R.id.bottom_nav);
        // getOrCreateBadge returns the same badge on repeated calls, so the observer below always
        // updates one badge.
        BadgeDrawable badge = nav.getOrCreateBadge(R.id.nav_msg);
        viewModel.unreadCount.observe(getViewLifecycleOwner(), count -> {
            badge.setNumber(count);
            // A zero count hides the badge instead of showing 0.
            badge.setVisible(count > 0);
        });
        nav.setOnItemSelectedListener(item -> {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == item.getItemId()) {
                    showTab(i);
                }
            }
            // Returning true lets the bar mark the item as selected.
            return true;
        });
        // The argument is one-based and the arrays are zero-based: "2" gives index 1, the message
        // tab. With no arguments the index is 0, and arguments without "screen" fall back to "1",
        // which also gives 0. A string that is not a number throws NumberFormatException.
        int first = getArguments() == null ? 0 : Integer.parseInt(getArguments().getString("screen", "1")) - 1;
        // Checking the item does not go through the selection listener, which is why showTab is
        // called directly next.
        nav.getMenu().getItem(first).setChecked(true);
        showTab(first);
    }

    private void showTab(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Handles every tab in one transaction: the others are hidden, and the chosen one is added
        // on first use and shown after that.
        for (int i = 0; i < KEYS.length; i++) {
            Fragment tab = fm.findFragmentByTag(KEYS[i]);
            if (i != index) {
                if (tab != null) {
                    transaction.hide(tab);
                }
            } else if (tab == null) {
                // Built through the child manager's FragmentFactory and tagged with its key, which
                // is how later calls find it.
                transaction.add(R.id.dash_container, ScreenManager.getInstance().getScreen(KEYS[i]).createFragment(fm.getFragmentFactory()), KEYS[i]);
            } else {
                transaction.show(tab);
            }
        }
        // commitNow applies the change before returning, so the next findFragmentByTag sees the
        // new tab and the menu update below follows a finished switch.
        transaction.commitNow();
        MainActivity activity = (MainActivity) requireActivity();
        if (index == 0) {
            // initialized keeps the provider from being added twice when home is picked again; any
            // other tab removes the provider and resets the flag.
            if (!activity.initialized) {
                activity.addMenuProvider(activity.getHomeProvider());
                activity.initialized = true;
            }
        } else {
            activity.removeMenuProvider(activity.getHomeProvider());
            activity.initialized = false;
        }
    }
}
