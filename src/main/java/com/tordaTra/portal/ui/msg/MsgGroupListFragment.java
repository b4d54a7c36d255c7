package com.tordaTra.portal.ui.msg;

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
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentGroupMsgListBinding;
import unnamed.MsgDetailEvent;
import unnamed.NormalViewEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgGroupListFragment extends ViVhBaseFragment<FragmentGroupMsgListBinding, GroupMsgListModel> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mParam3;
    private View btnMarkAllRead;

    public MsgGroupListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param msgGroupSid the group whose to-do entries are listed.
     * @return A new instance of fragment msg_group_list.
     */
    public static MsgGroupListFragment newInstance(int todoFlag, String msgGroupSid, String groupName) {
        MsgGroupListFragment fragment = new MsgGroupListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, msgGroupSid);
        args.putString(ARG_PARAM2, groupName);
        args.putInt(ARG_PARAM3, todoFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
        }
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
        return binding.titleBar.tvTitle;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.titleBar.toolbar;
    }


    /**
     * 注意：要写上
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated; EventBus refuses to register a subscriber
        // twice, so a recreated view relies on this unregister.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收新消息
     *
     * @param vo msgInfo对象
     */
    @Subscribe
    public void onEvent(MsgDetailEvent vo) {
        // Any new message reloads the whole group list, whatever the event holds; without a group
        // sid nothing is queried.
        if (!TextUtils.isEmpty(mParam1)) {
            viewModel.queryTodoGroupMsgList(mParam1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // 刷新Fragment数据
    @Override
    public void onResume() {
        super.onResume();

        // Calls the NormalViewEvent handler directly to reset the view before the data query,
        // without going through the bus.
        onEvent(new NormalViewEvent());

        viewModel.setTodoFlag(mParam3);

        if (!TextUtils.isEmpty(mParam1)) {
            viewModel.queryTodoGroupMsgList(mParam1);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity act = (MainActivity) getActivity();
        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Divider thickness, color and both insets come from resources, so the rows get a thin
        // divider inset at both ends.
        dividerItemDecoration.setDividerThickness(getResources().getDimensionPixelSize(R.dimen.dp_1));
        dividerItemDecoration.setDividerColor(getResources().getColor(R.color.background));
        dividerItemDecoration.setDividerInsetStart(getResources().getDimensionPixelSize(R.dimen.dp_15));
        dividerItemDecoration.setDividerInsetEnd(getResources().getDimensionPixelSize(R.dimen.dp_15));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);


        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        btnMarkAllRead = view.findViewById(R.id.btn_mark_all_read);
        // This screen always hides the mark-all-read button.
        btnMarkAllRead.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mParam2)) {
            // Falls back to the generic message title when no group name was passed.
            binding.titleBar.tvTitle.setText(mParam2);
        } else {

            binding.titleBar.tvTitle.setText(R.string.msg);
        }
    }

    /**
     * 注意：自己传入的Factory在此处获取
     */
    @Override
    public GroupMsgListModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is scoped to this fragment, so each fragment instance gets its own
        // GroupMsgListModel from the shared factory.
        return new ViewModelProvider(this, factory).get(GroupMsgListModel.class);
    }

    /**
     * 注意：在网络加载数据之前
     */
    @Subscribe
    public void onEvent(NormalViewEvent vo) {
        CommonUtils.setNormalView(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound variable id 2 below must match this layout.
        return R.layout.fragment_group_msg_list;
    }

    @Override
    public int initVariableId() {
        // 布局中 ViewModel 的绑定变量 id
        return 2;
    }
}
