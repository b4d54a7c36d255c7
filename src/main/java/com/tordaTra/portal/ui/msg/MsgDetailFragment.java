package com.tordaTra.portal.ui.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;
import com.tordaTra.portal.ui.dashboard.DashboardViewModel;

import io.dcloud.common.adapter.util.Logger;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentMsgDetailBinding;
import unnamed.HomeMsgInfoEvent;
import unnamed.MsgCountEvent;
import unnamed.ViewPager2Adapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgDetailFragment extends ViVhBaseFragment<FragmentMsgDetailBinding, MsgDetailModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private MsgDetailListFragment listFragment1;
    private MsgDetailListFragment listFragment2;

    public static MsgDetailFragment newInstance(int todoFlag,String groupSid,String title,String pushMsgSid) {
        MsgDetailFragment fragment = new MsgDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, groupSid);
        args.putString(ARG_PARAM2, title);
        args.putString(ARG_PARAM3, pushMsgSid);
        args.putInt(ARG_PARAM4, todoFlag);
        fragment.setArguments(args);
        return fragment;
    }

    private int mParam4;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_msg_detail;
    }


    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getInt(ARG_PARAM4);
        }
    }

    @Override
    public void onDestroyView() {
        if (requireActivity().getCurrentFocus() != null &&
                requireActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(),
                    0);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(MsgCountEvent addPageStateEvent){
        if (badgeDrawable==null) return;
        long msgCount = addPageStateEvent.getTotal();
        viewModel.unreadCount.setValue((int) msgCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("onResume");
        CommonUtils.setBackView(this);
    }

    private BadgeDrawable badgeDrawable;
    private String groupSid;
    private String pushMsgSid;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        getTitleView().setText(mParam2);
        groupSid = mParam1;
        pushMsgSid = mParam3;
        badgeDrawable = binding.tabLayout.getTabAt(0).getOrCreateBadge();
        badgeDrawable.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_fa3435));
        badgeDrawable.setMaxCharacterCount(3);
        if (viewModel.unreadCount.getValue()!=null && viewModel.unreadCount.getValue()>0){
            badgeDrawable.setVisible(true);
            badgeDrawable.setNumber(viewModel.unreadCount.getValue());
        }else{
            badgeDrawable.setVisible(false);
        }
        viewModel.title.set("");
        if (listFragment1 == null) {
             listFragment1 = MsgDetailListFragment.newInstance(0,groupSid,pushMsgSid,mParam4);
        }
        if (listFragment2 == null) {
            listFragment2 = MsgDetailListFragment.newInstance(1,groupSid,pushMsgSid,mParam4);
        }
        ViewPager2Adapter pagerAdapter = new ViewPager2Adapter(requireActivity(), listFragment1, listFragment2);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
                if (position == 0) {
                    listFragment1.refreshData(viewModel.title.get());
                } else {
                    listFragment2.refreshData(viewModel.title.get());
                }
            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    listFragment1.refreshData(viewModel.title.get());
                } else {
                    listFragment2.refreshData(viewModel.title.get());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewModel.unreadCount.observe(getViewLifecycleOwner(),
                count -> {
                    if (count!=null && count>0){
                        badgeDrawable.setVisible(true);
                        badgeDrawable.setNumber(count);
                    }else{
                        badgeDrawable.setVisible(false);
                    }
                });
        viewModel.searchText.observe(getViewLifecycleOwner(),
                searchparam -> {
                    int currentItem = binding.viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        listFragment1.refreshData(searchparam);
                    } else {
                        listFragment2.refreshData(searchparam);
                    }
                });

    }

    @Override
    public MsgDetailModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel，由Activity持有
        AppViewModelFactory factory = AppViewModelFactory.getInstance(MsgDetailFragment.this.getActivity().getApplication());
        return new ViewModelProvider(requireActivity(), factory).get(MsgDetailModel.class);
    }

    @Override
    public AppCompatImageView getHeadBg() {
        return binding.headLayout.headBg;
    }

    @Override
    public View getStatusbarView() {
        return binding.headLayout.statusbarView;
    }

    @Override
    public TextView getTitleView() {
        return binding.headLayout.titleView;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.headLayout.toolbar;
    }

    @Subscribe
    public void onEvent(HomeMsgInfoEvent homeMsgInfoEvent) {
        Logger.e("onEvent");
        if (listFragment1 != null) {
            listFragment1.addItem(homeMsgInfoEvent);
        }
        try {
            if (listFragment2 != null) {
                listFragment2.addItem(homeMsgInfoEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MsgDetailModel msgDetailModel = new ViewModelProvider(requireActivity()).get(MsgDetailModel.class);
        DashboardViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        if (homeMsgInfoEvent.isNew()) {
            mainViewModel.unreadCount.setValue(mainViewModel.unreadCount.getValue() + 1);
            msgDetailModel.unreadCount.setValue(msgDetailModel.unreadCount.getValue()+1);
        } else {
            mainViewModel.unreadCount.setValue(mainViewModel.unreadCount.getValue() - 1);
            msgDetailModel.unreadCount.setValue(msgDetailModel.unreadCount.getValue()-1);
        }
    }
}
