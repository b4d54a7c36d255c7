package com.tordaTra.portal.ui.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import io.dcloud.common.adapter.util.Logger;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentMsgDetailContentBinding;

public class MsgDetailContentFragment extends ViVhBaseFragment<FragmentMsgDetailContentBinding, MsgDetailContentModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_msg_detail_content;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("onResume");
        CommonUtils.setBackView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments==null){
            ViVhApplication.getApp().getRouter().exit();
            return;
        }
        mParam1 = arguments.getString(ARG_PARAM1, "");
        if (TextUtils.isEmpty(mParam1)){
            ViVhApplication.getApp().getRouter().exit();
            return;
        }
        getTitleView().setText("信息详情");
        viewModel.setParam(mParam1);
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

    @Override
    public MsgDetailContentModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(MsgDetailContentFragment.this.getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(MsgDetailContentModel.class);
    }
}
