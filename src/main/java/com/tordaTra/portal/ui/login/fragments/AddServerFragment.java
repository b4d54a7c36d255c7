/*
 * Shows the screen for entering a new server address, while the checks and saving live in
 * AddServerViewModel. It hands the base fragment the views from the included header, builds its
 * view model through the shared factory and sets the title. One second after the view is created
 * it focuses the server input and opens the soft keyboard. When the view is destroyed it clears
 * focus and hides the keyboard before the base teardown runs.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentAddServerBinding;

public class AddServerFragment extends ViVhBaseFragment<FragmentAddServerBinding, AddServerViewModel> {
    /**
     * The four header getters return views inside the included header layout, so they only give
     * results once binding has been inflated.
     */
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


    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public AddServerFragment() {
        // 必需的空构造函数
    }

    /**
     * 使用此工厂方法来创建一个片段，此片段新的实例
     *
     * @param param1 通过第一个参数。
     * @param param2 通过第二个参数。
     * @return 一个新的片段实例。
     */
    public static AddServerFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor fields so they survive the system
        // recreating the fragment through the empty constructor.
        AddServerFragment fragment = new AddServerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the input and its window token are read while the
        // view still exists.
        binding.serverInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.serverInput.getWindowToken(), 0);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.setBackView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.header.titleView.setText("添加服务器");

        // The one-second delay lets the view attach before the keyboard is requested, and the null
        // check skips the work if binding has been cleared within that second.
        binding.serverInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.serverInput.requestFocus();
                    binding.serverInput.performClick();
                    InputMethodManager imm = (InputMethodManager) binding.serverInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.serverInput, 0);
                }
            }
        }, 1000);
    }

    @Override
    public AddServerViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is scoped to this fragment, so the view model lives as long as the
        // fragment, and the factory supplies the repository the view model's constructor takes.
        return new ViewModelProvider(this, factory).get(AddServerViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_add_server;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
