/*
 * Opens one department's list. onCreate resolves the sid from the arguments and reads the title
 * from ScreenManager. Then onViewCreated, once the base class has bound
 * ContractDetailListViewModel, sets the header and loads that sid. The layout, variable id and
 * header getters follow the other address book screens.
 */
package com.tordaTra.portal.ui.contract;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentContractDetailListBinding;
import unnamed.ScreenManager;

/**
 * One department's sub-departments and people. It is opened by sid (param2) or, when that is
 * empty, by numeric id; its title is the department that the info store holds, if any, when it is
 * made.
 */
public class ContractDetailListFragment extends ViVhBaseFragment<FragmentContractDetailListBinding, ContractDetailListViewModel> {
    /**
     * Bundle keys for the two arguments of newInstance.
     */
    private static final String ARG_CONTRACT_ID = "contractId";
    private static final String ARG_PARAM2 = "param2";

    private String sid;
    private String title;

    public static ContractDetailListFragment newInstance(int contractId, String param2) {
        ContractDetailListFragment fragment = new ContractDetailListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CONTRACT_ID, contractId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without arguments, so it must be
        // created through newInstance.
        String param2 = requireArguments().getString(ARG_PARAM2);
        // A non-empty param2 wins. Otherwise the int becomes the sid, so newInstance(7, null) and
        // newInstance(7, "") both load "7", while newInstance(7, "a1") loads "a1".
        sid = TextUtils.isEmpty(param2) ? String.valueOf(requireArguments().getInt(ARG_CONTRACT_ID)) : param2;
        // Read once in onCreate rather than per view, so the title stays the one present when the
        // fragment was made.
        DeptUserOrgVo.DeptVo dept = ScreenManager.getInstance().getDeptUserVo();
        // A null department leaves the title null, and setText(null) then shows an empty header.
        title = dept == null ? null : dept.getDeptName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.header.titleView.setText(title);
        // Reloads on every view creation, using the sid fixed in onCreate.
        viewModel.load(sid);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.setBackView(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_contract_detail_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public ContractDetailListViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(ContractDetailListViewModel.class);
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
