/*
 * Builds the mine tab from three sources: the ViewModel's userPhoto LiveData, EventBus events and
 * a table of navigation rows. The observed photo path and a posted UserPhotoEvent both end in the
 * same Glide load. onResume calls the NormalViewEvent handler directly, so the header is restyled
 * each time the tab shows. Registration on EventBus follows the view's lifetime, because the
 * handlers write into binding.
 */
package com.tordaTra.portal.ui.mine;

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

import com.bumptech.glide.Glide;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.FragmentMineBinding;
import unnamed.NormalViewEvent;
import unnamed.ScreenManager;
import unnamed.UserPhotoEvent;

/**
 * The mine tab: the user's name and photo, the entries to the user's pages, the device binding and
 * logout.
 */
public class MineFragment extends ViVhBaseFragment<FragmentMineBinding, MineViewModel> {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.header.titleView.setText(R.string.tab_mine);
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // and its binding exist.
        EventBus.getDefault().register(this);
        // An empty or null path is skipped and the current image stays. Otherwise a path such as
        // "a.jpg" becomes USER_PHOTO_URL + "a.jpg" and is loaded the same way as a posted photo
        // event.
        viewModel.userPhoto.observe(getViewLifecycleOwner(), path -> {
            if (!TextUtils.isEmpty(path)) {
                onEvent(new UserPhotoEvent(ApiConstants.USER_PHOTO_URL + path));
            }
        });
        viewModel.initData();
        viewModel.getPhoto();
        // The address book, face collection, the work order and the QR code open from here.
        String[] keys = {"contract_list", "collect_face", "work_order", "qr_code"};
        // Parallel to keys: index i pairs a screen key with its row id, so both arrays must keep
        // the same length and order.
        int[] rows = {R.id.contract_row, R.id.collect_face_row, R.id.work_order_row, R.id.qr_code_row};
        for (int i = 0; i < keys.length; i++) {
            // The screen is looked up once, when the view is created, and the listener captures
            // that instance.
            FragmentScreen screen = ScreenManager.getInstance().getScreen(keys[i]);
            view.findViewById(rows[i]).setOnClickListener(v -> ViVhApplication.navigateTo(screen));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onEvent(new NormalViewEvent());
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base class tears the view down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A new photo, uploaded on the info screen. */
    @Subscribe
    public void onEvent(UserPhotoEvent event) {
        Glide.with(this).load(event.getPath()).error(R.mipmap.head_icon).placeholder(R.mipmap.head_icon).into(binding.photo);
    }

    /** The theme changed: the header follows it. */
    @Subscribe
    public void onEvent(NormalViewEvent event) {
        CommonUtils.setNormalView(this);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MineViewModel initViewModel() {
        return new ViewModelProvider(this, AppViewModelFactory.getInstance(requireActivity().getApplication())).get(MineViewModel.class);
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
