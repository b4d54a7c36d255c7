package com.tordaTra.portal.ui.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.FragmentMsgDetailListBinding;
import unnamed.HomeMsgInfoEvent;
import unnamed.MsgDetailItemModel;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.databinding.ObservableList;

public class MsgDetailListFragment extends ViVhBaseFragment<FragmentMsgDetailListBinding, MsgDetailListModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private int position;
    private String groupSid;
    private String pushMsgSid;
    private int todoFlag;

    public static MsgDetailListFragment newInstance(int position,String groupSid,String pushMsgSid,int todoFlag) {
        MsgDetailListFragment fragment = new MsgDetailListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putString(ARG_PARAM2, groupSid);
        args.putString(ARG_PARAM3, pushMsgSid);
        args.putInt(ARG_PARAM4, todoFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_msg_detail_list;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 2;
    }

    public void addItem(HomeMsgInfoEvent homeMsgInfoEvent){
        viewModel.addItem(homeMsgInfoEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_PARAM1);
            todoFlag = getArguments().getInt(ARG_PARAM4);
            groupSid= getArguments().getString(ARG_PARAM2);
            pushMsgSid = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private boolean needRefresh = false;

    @Override
    public void onStart() {
        super.onStart();
        viewModel.getMsgDetailList(true, position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.setGroupSid(groupSid,pushMsgSid,position);
        if (viewModel instanceof MsgDetailListModel){
            viewModel.setTodoFlag(todoFlag);
        }
        viewModel.items.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MsgDetailItemModel>>() {
            @Override
            public void onChanged(ObservableList<MsgDetailItemModel> msgDetailItemModels) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MsgDetailItemModel> msgDetailItemModels, int i, int i1) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(ObservableList<MsgDetailItemModel> msgDetailItemModels, int i, int i1) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<MsgDetailItemModel> msgDetailItemModels, int i, int i1, int i2) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MsgDetailItemModel> msgDetailItemModels, int i, int i1) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrolledDown = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrolledDown = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrolledDown && newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        // load the next page when the end of the list comes into view
                        if (layoutManager.getItemCount() - 2 <= lastItemPosition) {
                            viewModel.getMsgDetailList(false, position);
                        }
                    }
                }
            }
        });

    }

    public void refreshData(String title){
        if (viewModel!=null){
            viewModel.setSearchTitle(title);
        }
    }

    @Override
    public MsgDetailListModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(MsgDetailListFragment.this.getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(MsgDetailListModel.class);
    }

}
