/*
 * Holds the unread message count as LiveData that starts at 0; it has no logic of its own, and any
 * write to unreadCount updates the badge that DashboardFragment observes.
 */
package com.tordaTra.portal.ui.dashboard;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.ViVhRepository;

/**
 * The dashboard's state, kept in the activity's scope: the unread message count on the message tab.
 */
public class DashboardViewModel extends BaseViewModel<ViVhRepository> {
    public MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);

    public DashboardViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }
}
