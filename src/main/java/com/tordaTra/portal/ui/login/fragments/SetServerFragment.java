/*
 * Runs the server list screen. It gets its SetServerViewModel from AppViewModelFactory and sets a
 * fixed title. It registers itself on the default EventBus in onViewCreated and unregisters in
 * onDestroyView, so the registration lasts as long as the view. A ServerRefreshEvent posted in
 * that time makes the view model rebuild its list through initItem. newInstance packs two strings
 * into the arguments bundle, and onCreate reads them back into fields.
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

import io.dcloud.common.adapter.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentSetServerBinding;
import unnamed.ServerRefreshEvent;

public class SetServerFragment extends ViVhBaseFragment<FragmentSetServerBinding, SetServerViewModel> {

    /**
     * These keys are used both to write the arguments in newInstance and to read them in onCreate,
     * so both sides must keep the same strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private boolean addMenu = false;

    public SetServerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SetServerFragment.
     */
    public static SetServerFragment newInstance(String param1, String param2) {
        SetServerFragment fragment = new SetServerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Fragment arguments are restored by the framework when the fragment is recreated, so
        // onCreate reads the values again then.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the bare constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. EventBus refuses to register the same
        // subscriber twice, so a recreated view would fail to register if this were skipped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posted the event. That
     * thread then clears and refills the bound serverItems list.
     */
    @Subscribe
    public void onEvent(ServerRefreshEvent event) {
        viewModel.initItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs at error level on each resume, before the back view is set.
        Logger.e("onResume");
        CommonUtils.setBackView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the permission screen, this title is a literal string rather than a resource.
        binding.titleBar.titleView.setText("服务器");
        // Registration happens after super.onViewCreated, so events only arrive once the view and
        // the view model exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_server;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public SetServerViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(SetServerViewModel.class);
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
