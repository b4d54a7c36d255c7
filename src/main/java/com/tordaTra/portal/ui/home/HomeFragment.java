/*
 * Hosts the home grid of applets and acts as the native side of the uni-app mini-programs it
 * launches. A click either opens a web page directly or, through the view model's permission
 * loading, reaches ProgressLaunchObserver, which opens or downloads the mini-program. Events from
 * the engine (scanner, NFC, Bluetooth, printing, logout) are handled in the event callback, and
 * results come back as EventBus events that are forwarded through the iUniMP reference. The fields
 * item, appletPath, callback and uniMpParam carry state between these steps, so a request and its
 * result always use the latest values.
 */
package com.tordaTra.portal.ui.home;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.HomeWgtVo;
import com.tordaTra.portal.bean.vo.MsgVo;
import com.tordaTra.portal.ui.ReadNfcDialogActivity;
import com.tordaTra.portal.ui.RequestPermissionsActivity;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.HomeAdapter;
import androidx.databinding.ObservableList;
import com.lxj.xpopup.XPopup;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PermissionResultEvent;
import unnamed.ScanResultEvent;
import unnamed.ToolbarRefreshEvent;
import unnamed.HomeDataUtils;
import unnamed.UniMpCallbackEvent;
import unnamed.LogoutEvent;
import unnamed.NfcMsgEvent;
import unnamed.NfcWriteEvent;
import unnamed.FragmentHomeBinding;
import unnamed.PushEvent;
import unnamed.PrintResultEvent;
import unnamed.EditVisibilityEvent;

public class HomeFragment extends ViVhBaseFragment<FragmentHomeBinding, HomeViewModel> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int START = 1;
    private static final int RESUME = 2;

    private String mParam1;
    private String mParam2;

    private int state;

    private Object uniMpParam;
    private DCUniMPJSCallback callback;
    private String appletEvent;
    private static final String TAG = "HomeFragment";
    /**
     * This holds the currently open mini-program. A soft reference can be cleared by the
     * collector, and closing clears it too, so most users check get() for null before sending
     * events.
     */
    SoftReference<IUniMP> iUniMP = new SoftReference<>(null);

    /**
     * This is a page path taken from a push message. ProgressLaunchObserver consumes it once as
     * the open redirect path and then sets it back to null.
     */
    String appletPath;

    @Override
    public AppCompatImageView getHeadBg() {
        return binding.headBg;
    }

    @Override
    public View getStatusbarView() {
        return binding.statusbarView;
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids a second registration when the view is recreated, because EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MainActivity main = (MainActivity) getActivity();
        main.setSupportActionBar(binding.toolbar);
        main.getSupportActionBar().setDisplayShowHomeEnabled(false);
        main.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        main.getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewGroup.LayoutParams layoutParams = binding.headBg.getLayoutParams();
        // The header background takes its height from the activity, so the fragment's header lines
        // up with the one the activity has computed.
        layoutParams.height = main.headerHeight;
        binding.headBg.setLayoutParams(layoutParams);

        HomeAdapter adapter = new HomeAdapter(new ArrayList<>(), this);
        GridLayoutManager glManager = new GridLayoutManager(getContext(), 4);
        // The grid has 4 columns. Adapter position 0 is the full-width header, and position p maps
        // to homeWgts index p - 1. For example, position 3 reads homeWgts[2]: view type 2 spans
        // the whole row and any other type takes one cell. Positions past the list get span 0.
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 4;
                } else {
                    int index = position - 1;
                    if (index < viewModel.homeWgts.size()) {
                        if (viewModel.homeWgts.get(index).getViewType() == 2) {
                            return 4;
                        } else {
                            return 1;
                        }
                    } else {
                        return 0;
                    }

                }
            }

        });

        binding.recyclerView.setLayoutManager(glManager);
        binding.recyclerView.setAdapter(adapter);
        viewModel.singleAppletFlag.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // This opens the entry at index 1 of homeWgts directly, so the list must hold
                    // at least two entries when the flag turns true.
                    onItemClick(null, null, viewModel.homeWgts.get(1), 1);
                }
            }
        });
        // Only insertions and removals hand the list to the adapter; other changes are just
        // logged. The full reload in onEvent(HomeWgtVo) clears and then refills the list, so it
        // reaches the adapter through these two callbacks.
        viewModel.homeWgts.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<HomeWgtVo>>() {
            @Override
            public void onChanged(ObservableList<HomeWgtVo> sender) {
                Logger.e("onChanged");
            }

            @Override
            public void onItemRangeChanged(ObservableList<HomeWgtVo> sender, int positionStart, int itemCount) {
                Logger.e("onItemRangeChanged");
            }

            @Override
            public void onItemRangeInserted(ObservableList<HomeWgtVo> sender, int positionStart, int itemCount) {
                adapter.setList(viewModel.homeWgts);
            }

            @Override
            public void onItemRangeMoved(ObservableList<HomeWgtVo> sender, int fromPosition, int toPosition, int itemCount) {
                Logger.e("onItemRangeMoved");
            }

            @Override
            public void onItemRangeRemoved(ObservableList<HomeWgtVo> sender, int positionStart, int itemCount) {
                Logger.e("onItemRangeRemoved");
                adapter.setList(viewModel.homeWgts);
            }
        });

        // ProgressLaunchObserver shares this adapter so that download progress can be drawn on the
        // applet's row.
        viewModel.permissionsLoaded.observe(getViewLifecycleOwner(), new ProgressLaunchObserver(this, adapter));

        // This is called directly so the toolbar is set up on first creation as well as on every
        // later refresh event.
        onEvent(new ToolbarRefreshEvent());
        // The menu provider is added after a 320 ms delay and only once per activity, because the
        // runnable checks and sets the activity's initialized flag.
        binding.recyclerView.postDelayed(menu, 320);

        //uniapp事件监听
        getToolbar().inflateMenu(R.menu.menu_home);
        // The engine keeps one global event callback. Each event replaces the stored JS callback
        // and the event name, so a later UniMpCallbackEvent answers only the most recent event.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback) {
                HomeFragment.this.callback = callback;
                appletEvent = event;
                // This check is separate from the chain below. The caller's data is kept to be
                // attached to the next scan result, and the scanner receiver is registered only
                // once, guarded by registerScan.
                if (event.equals("scanInput")) {
                    uniMpParam = data;
                    if (!registerScan) {
                        BoardCastSetting();
                    }
                }
                if (event.equals("logout")) {
                    CommonUtils.logout(viewModel.getModel());
                } else if ("clickGoBack".equals(event)) {
                    if (iUniMP.get() != null) {
                        iUniMP.get().closeUniMP();
                        iUniMP.clear();
                    }
                } else if ("printStag".equals(event)) {
                    if (data != null) {
                        viewModel.getModel().print(data.toString());
                    }
                } else if ("nfc".equals(event)) {
                    // With no NFC hardware a toast is shown. If NFC is off, the system NFC
                    // settings are opened inside the mini-program's task. Otherwise the reader
                    // dialog starts with the "flag" taken from data, which is read as a JSON
                    // object.
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
                    if (adapter == null) {
                        ToastUtils.showShort(getString(R.string.no_nfc));
                        return;
                    }
                    if (!adapter.isEnabled()) {
                        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, intent);
                        return;
                    }
                    Intent intent = new Intent(getContext(), ReadNfcDialogActivity.class);
                    String flag = JSON.parseObject(data.toString()).getString("flag");
                    intent.putExtra("flag", flag);
                    DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, intent);
                } else if ("writeNfc".equals(event)) {
                    Intent intent = new Intent(getContext(), ReadNfcDialogActivity.class);
                    intent.putExtra("is_write", true);
                    if (data != null) {
                        // If the payload cannot be parsed, the dialog still opens in write mode,
                        // but without a value or flag.
                        try {
                            JSONObject object = JSON.parseObject(data.toString());
                            String value = object.getString("value");
                            String flag = object.getString("flag");
                            intent.putExtra("write_value", value);
                            intent.putExtra("flag", flag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, intent);
                } else if ("nfcCheck".equals(event)) {
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getContext());
                    // This replies "1" when the device has an NFC adapter at all, whether or not
                    // it is turned on.
                    callback.invoke(adapter == null ? "0" : "1");
                } else if ("openBle".equals(event)) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        ToastUtils.showShort("设备不支持蓝牙");
                        return;
                    }
                    if (!adapter.isEnabled()) {
                        ToastUtils.showShort("请先打开蓝牙");
                        return;
                    }
                    // Bluetooth must exist and be enabled before the permission screen is shown;
                    // in both failure cases a toast is shown and nothing else happens.
                    reqBlePermission();
                } else if ("scanQRCode".equals(event)) {
                    Intent intent = new Intent(getActivity(), HuaweiScanActivity.class);
                    intent.putExtra("applet", true);
                    startActivity(intent);
                }
            }
        });
        // The banner path is requested before the observer is attached; a value posted in between
        // is delivered when observation starts, because LiveData replays its latest value.
        viewModel.bannerPath();
        viewModel.bannerPathLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    adapter.setBanner(s);
                }
            }
        });
        viewModel.hasUnreadUpdate.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    adapter.notifyDataSetChanged();
                    // Setting the flag back to false lets a later true value trigger a fresh full
                    // redraw.
                    viewModel.hasUnreadUpdate.setValue(false);
                }
            }
        });
    }

    /**
     * Opens the permission screen inside the running mini-program's task, so it appears over the
     * mini-program. The tip text uses the name of item, so this depends on onItemClick having
     * stored an applet and on iUniMP still holding one. Because "navigate" is false, the result
     * returns through onEvent(PermissionResultEvent) as a "permissionResult" event to the
     * mini-program.
     */
    public void reqBlePermission() {
        Intent intent = new Intent(getContext(), RequestPermissionsActivity.class);
        intent.putExtra("tipTitle", getString(R.string.warm_tip));
        intent.putExtra("toScan", false);
        intent.putExtra("navigate", false);
        // From Android 12 (API 31), Bluetooth scanning and connecting are runtime permissions of
        // their own. Earlier versions use the legacy BLUETOOTH permission. Both ask for fine
        // location.
        if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            intent.putExtra("permissions", new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION});
        } else {
            intent.putExtra("permissions", new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION});
        }
        intent.putExtra("tipContent", item.getAppletName() + "需要：\n1.蓝牙权限，用来扫描和连接蓝牙，方便打印。" + "\n2.位置权限，用来扫描附近的蓝牙");
        DCUniMPSDK.getInstance().startActivityForUniMPTask(iUniMP.get().getAppid(), intent);
    }


    private void setHomeToolbar() {
    }

    /**
     * This runnable is posted from onViewCreated and onResume, and hiding the edit view cancels
     * any pending post.
     */
    public Runnable menu = new Runnable() {
        @Override
        public void run() {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                if (!activity.initialized) {
                    activity.addMenuProvider(activity.getHomeProvider());
                    activity.initialized = true;
                }
            }
        }
    };

    private boolean logout;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.e("onAttach");
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        Logger.e("onAttach1");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.e("onDetach");

    }

    /**
     * This records whether scanReceiver is registered. It stops a second registration and tells
     * onDestroyView whether there is anything to unregister.
     */
    private boolean registerScan = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (registerScan) {
                // The flag is cleared even when unregistering throws, so the next view can
                // register the receiver again.
                requireActivity().unregisterReceiver(scanReceiver);
                registerScan = false;
            }
        } catch (Exception e) {
            registerScan = false;
        }

        binding.recyclerView.setAdapter(null);
        // The engine callback is cleared together with the EventBus registration, so neither
        // reaches this destroyed view. onViewCreated installs both again.
        EventBus.getDefault().unregister(this);
        // The engine keeps its callback; the next view sets its own.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        state = START;
        Logger.e("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e("onStop");
    }

    @Override
    public HomeViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(HomeViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("onResume");
        onEvent(new ToolbarRefreshEvent());
        // The home content is fetched again on every resume, and the menu runnable is posted
        // again; its initialized flag keeps it from adding a second provider.
        viewModel.getHomeContent();
        binding.recyclerView.postDelayed(menu, 320);

        // After a logout event closed the mini-program, the login screen opens 1300 ms after the
        // fragment becomes visible again.
        if (logout) {
            binding.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViVhApplication.navigateTo(ScreenManager.getInstance().getLoginScreen());
                }
            }, 1300);
        }
    }

    /**
     * Does nothing without a stored auth token. Type "1" opens a web page; its query is appended
     * starting with "&" directly onto the file path. Any other type stores the applet in item and
     * asks the view model for its permissions; permissionsLoaded then drives
     * ProgressLaunchObserver.
     */
    public void onItemClick(TextView view, ImageView imageView, HomeWgtVo wgt, int index) {
        if (TextUtils.isEmpty(AppViewModelFactory.getInstance(ViVhApplication.getApp()).getRepository().getAuth())) {
            return;
        }
        if ("1".equals(wgt.getAppletType())) {
            Intent intent;
            // This single applet id opens CustomWebViewActivity; every other web applet opens
            // WebPageActivity.
            if ("4002-APP".equals(wgt.getAppletId())) {
                intent = new Intent(requireContext(), CustomWebViewActivity.class);
            } else {
                intent = new Intent(requireContext(), WebPageActivity.class);
            }
            String params = "&token=" + AppViewModelFactory.getInstance(ViVhApplication.getApp())
                    .getRepository().getAuth() + "&appCode=" + wgt.getAppletId() + "&userId=" + viewModel
                    .getLoginData().getWorkNo();
            intent.putExtra("url", wgt.getFilePath() + params);
            startActivity(intent);
        } else {
            item = wgt;
            viewModel.getPermissions(wgt, wgt.getAppletId());
        }
    }

    private HomeWgtVo item;

    @Subscribe
    public void onEvent(PermissionResultEvent event) {
        // A grant that should navigate retries the permission load for the stored applet. Every
        // other result, including one from reqBlePermission, is sent to the open mini-program as 1
        // or 0.
        if (event.isGrant() && event.isNavigate()) {
            if (item != null) {
                viewModel.getPermissions(item, item.getAppletId());
            }
        } else {
            if (iUniMP.get() != null) {
                iUniMP.get().sendUniMPEvent("permissionResult", event.isGrant() ? 1 : 0);
            }
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // Only a running mini-program is closed here, and only then is logout set, which makes
        // onResume go to the login screen.
        if (iUniMP.get() != null && iUniMP.get().isRunning()) {
            iUniMP.get().closeUniMP();
            iUniMP.clear();
            logout = true;
        }
    }

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scans arriving within 300 ms of the last accepted one are dropped. For example,
            // broadcasts at 1000 ms and 1200 ms keep only the first. lastTime moves only when a
            // scan is accepted.
            if (Objects.equals(intent.getAction(), SCANACTION)) {
                long current = System.currentTimeMillis();
                if (current - lastTime < 300) {
                    return;
                }
                lastTime = current;
                String result = intent.getStringExtra("scannerdata");
                JSONObject data = new JSONObject();
                data.put("data", result);
                // The scanInput payload goes only with the first result after the request, because
                // it is cleared once it has been attached.
                if (uniMpParam != null) {
                    data.put("param", uniMpParam);
                    uniMpParam = null;
                }
                if (iUniMP.get() != null) {
                    iUniMP.get().sendUniMPEvent("scanInputResult", data);
                }
            }
        }

    };

    private static final String SCANACTION = "com.android.server.scannerservice.broadcast";

    /**
     * Asks the scanner service to send results as broadcasts with SCANACTION, carrying the code in
     * the extra "scannerdata". It then registers scanReceiver for that action at the highest
     * priority. The extra key must match the one scanReceiver reads.
     */
    private void BoardCastSetting() {
        Intent intent = new Intent("com.android.scanner.service_settings");
        intent.putExtra("action_barcode_broadcast", SCANACTION);
        intent.putExtra("barcode_send_mode", "BROADCAST");
        intent.putExtra("key_barcode_broadcast", "scannerdata");
        intent.putExtra("sound_play", true);
        intent.putExtra("viberate", true);
        requireActivity().sendBroadcast(intent);
        IntentFilter mScanFilter = new IntentFilter(SCANACTION);
        mScanFilter.setPriority(Integer.MAX_VALUE);
        requireActivity().registerReceiver(scanReceiver, mScanFilter);
        registerScan = true;
    }

    private long lastTime = 0;

    private final Runnable showEdit = new Runnable() {
        @Override
        public void run() {
            // The post is delayed, so the view may already be destroyed when it runs; the binding
            // check covers that case.
            if (binding != null) {
                binding.editView.setVisibility(View.VISIBLE);
            }

        }
    };

    @Subscribe
    public void onEvent(PushEvent event) {
        // The push URL has the form "appId@page"; only the first two parts of the split are used.
        // "H5" opens a web page. Any other id opens the matching home applet with the page as its
        // redirect. If no applet matches, nothing happens.
        MsgVo msgVo = event.getPushMsgVo().getTransmission();
        if (msgVo != null) {
            String url = msgVo.getUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("链接为空");
            } else {
                String[] pair = url.split("@");
                if (pair.length < 2) {
                    ToastUtils.showShort("链接错误");
                } else {
                    if (TextUtils.isEmpty(pair[0])) {
                        ToastUtils.showShort("app标识为空");
                        return;
                    }
                    if (TextUtils.isEmpty(pair[1])) {
                        ToastUtils.showShort("跳转页面为空");
                        return;
                    }
                    if (pair[0].equals("H5")) {
                        String param = msgVo.getParameter();
                        JSONObject jsonObject = null;
                        if (!TextUtils.isEmpty(param)) {
                            try {
                                jsonObject = JSON.parseObject(param);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The parameters become a query string. For example, page "/p" with
                        // {"a":"1","b":"2"} gives "/p?a=1&b=2". A page that already has "?" gets
                        // "&a=1&b=2" appended instead.
                        if (jsonObject != null && !jsonObject.isEmpty()) {
                            String realUrl;
                            Set<String> keys = jsonObject.keySet();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String key : keys) {
                                stringBuilder.append("&").append(key).append("=").append(jsonObject.getString(key));
                            }
                            if (pair[1].contains("?")) {
                                realUrl = pair[1] + stringBuilder;
                            } else {
                                realUrl = pair[1] + "?" + stringBuilder.substring(1);
                            }
                            HomeWgtVo h5Vo = new HomeWgtVo();
                            h5Vo.setFilePath(realUrl);
                            h5Vo.setAppletType("1");
                            // The built entry has no applet id, so onItemClick opens it in
                            // WebPageActivity.
                            onItemClick(null, null, h5Vo, 0);
                        } else {
                            HomeWgtVo h5Vo = new HomeWgtVo();
                            h5Vo.setFilePath(pair[1]);
                            h5Vo.setAppletType("1");
                            onItemClick(null, null, h5Vo, 0);
                        }

                    } else {
                        for (HomeWgtVo h : viewModel.homeWgts) {
                            if (h != null && h.getAppletId() != null && h.getAppletId().equals(pair[0])) {
                                appletPath = pair[1];
                                onItemClick(null, null, h, 0);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EditVisibilityEvent event) {
        // Showing is delayed by 50 ms. Hiding cancels that pending show and the pending menu post,
        // so a late runnable cannot show the edit view again.
        if (event.isShow()) {
            binding.recyclerView.postDelayed(showEdit, 50);
        } else {
            binding.editView.setVisibility(View.GONE);
            binding.recyclerView.removeCallbacks(showEdit);
            binding.recyclerView.removeCallbacks(menu);
        }
    }

    @Subscribe
    public void onEvent(PrintResultEvent event) {
        if (iUniMP.get() == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("state", event.getMsg());
        iUniMP.get().sendUniMPEvent("printResult", data);
    }

    @Subscribe
    public void onEvent(NfcMsgEvent event) {
        if (iUniMP.get() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Read and write results are both sent as "nfcData". A write result is told apart by its
        // extra writeData key.
        jsonObject.put("id", event.getMsg());
        jsonObject.put("flag", event.getFlag());
        iUniMP.get().sendUniMPEvent("nfcData", jsonObject);
    }

    @Subscribe
    public void onEvent(NfcWriteEvent event) {
        if (iUniMP.get() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("writeData", event.getWrite());
        jsonObject.put("id", event.getId());
        jsonObject.put("flag", event.getFlag());
        iUniMP.get().sendUniMPEvent("nfcData", jsonObject);
    }

    @Subscribe
    public void onEvent(HomeWgtVo wgtVo) {
        // The event payload is not used. The list is rebuilt from the repository, and the clear
        // and addAll pass it to the adapter through the list callbacks.
        ViVhRepository instance = ViVhRepository.getInstance(null, null);
        List<HomeWgtVo> appList = HomeDataUtils.processHomeData(instance);
        viewModel.homeWgts.clear();
        viewModel.homeWgts.addAll(appList);
        viewModel.getToDoCount();
    }

    @Subscribe
    public void onEvent(ToolbarRefreshEvent event) {
        CommonUtils.setToolbarNoBack(this, getToolbar());
        CommonUtils.setNormalView(this);
    }

    @Subscribe
    public void onEvent(UniMpCallbackEvent event) {
        if (callback != null) {
            callback.invoke(event.getResult());
        }
    }

    @Subscribe
    public void onEvent(ScanResultEvent result) {
        // Any result beginning with "http", which includes "https", opens the web screen. Other
        // text is shown in a confirm popup that takes no action.
        if (result.getResult().startsWith("http") || result.getResult().startsWith("https")) {
            Bundle arg = new Bundle();
            arg.putString("url", result.getResult());
            ViVhApplication.navigateTo(ScreenManager.getInstance().getWebScreen(result.getResult(), ""));
        } else {
            new XPopup.Builder(getContext())
                    .asConfirm("扫码结果", result.getResult(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }).show();
        }
    }


}
