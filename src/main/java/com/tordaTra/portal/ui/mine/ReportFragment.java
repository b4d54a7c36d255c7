/*
 * Shows the report screen and dials viewModel.phone once the call-permission flow answers. When
 * callRequested becomes true, the fragment resets it and starts RequestPermissionsActivity tagged
 * reportCallPhone. The answer comes back as a PermissionEvent on EventBus, which this fragment
 * registers for in onViewCreated and unregisters from in onDestroyView. Depending on the grant
 * value it either dials at once or first asks for confirmation in a popup.
 */
package com.tordaTra.portal.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.RequestPermissionsActivity;
import com.tordaTra.portal.ui.ViVhBaseFragment;
import com.lxj.xpopup.core.BasePopupView;

import unnamed.AppViewModelFactory;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CommonUtils;
import unnamed.FragmentReportBinding;
import com.lxj.xpopup.XPopup;
import unnamed.PermissionEvent;

public class ReportFragment extends ViVhBaseFragment<FragmentReportBinding, ReportViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Latest confirmation popup, kept so that a new event can dismiss one still on screen.
     */
    private BasePopupView popupView;

    public ReportFragment() {
        // Required empty public constructor
    }

    public static ReportFragment newInstance(String param1, String param2) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
     * call.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + viewModel.phone));
        requireActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated, so each view registers exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(PermissionEvent rpd) {
        // Events with any other flag belong to other screens and are ignored.
        if ("reportCallPhone".equals(rpd.getFlag())) {
            // Grant -2 or 2 asks for confirmation before dialing, 1 dials at once, and any other
            // value does nothing.
            if (rpd.getGrant() == -2 || rpd.getGrant() == 2) {
                // Only one popup is kept on screen: an open one is closed before the new one is
                // built.
                if (popupView != null && popupView.isShow()) {
                    popupView.dismiss();
                }
                popupView = new XPopup.Builder(requireContext()).asConfirm("温馨提示", "即将拨打电话:" + viewModel.phone,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Any exception from starting the dialer, such as no app handling
                                // the intent, is dropped silently.
                                try {
                                    callPhone();
                                } catch (Exception e) {

                                }
                            }
                        })
                        .show();
            } else if (rpd.getGrant() == 1) {
                callPhone();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.setBackView(this, binding.titleBar.backIcon, binding.titleBar.backLayout, binding.titleBar.titleText, binding.titleBar.headerView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = (MainActivity) requireActivity();
        ViewGroup.LayoutParams params = binding.titleBar.headerView.getLayoutParams();
        params.height = mainActivity.headerHeight;
        binding.titleBar.headerView.setLayoutParams(params);
        binding.titleBar.titleText.setText(R.string.report);
        // Registered after the view exists, because the event handler opens popups that need the
        // context.
        EventBus.getDefault().register(this);
        // A true callRequested opens the permission screen; a null value would fail on unboxing.
        viewModel.callRequested.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Reset before starting the permission screen so the same request does not
                    // launch it twice; the false value this posts is skipped by the check above.
                    viewModel.callRequested.setValue(false);
                    // Extras for the permission screen: title, message, the reportCallPhone flag
                    // echoed back in PermissionEvent, two false options and the CALL_PHONE
                    // permission to request.
                    Intent intent = new Intent(getActivity(), RequestPermissionsActivity.class);
                    intent.putExtra("tipTitle", "权限申请");
                    intent.putExtra("tipContent", "需要申请拨号权限");
                    intent.putExtra("flag", "reportCallPhone");
                    intent.putExtra("toScan", false);
                    intent.putExtra("navigate", false);
                    intent.putExtra("permissions", new String[]{Manifest.permission.CALL_PHONE});
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_report;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public ReportViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(ReportViewModel.class);
    }
}
