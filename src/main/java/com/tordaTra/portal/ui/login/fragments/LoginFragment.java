/*
 * Runs the login screen by watching LiveData in viewModel.uiState. These toggle password masking,
 * the clear buttons, the login button, a company picker popup, the privacy page and a warning
 * about changing the initial password. Between onViewCreated and onDestroyView it is registered on
 * EventBus. In that time CompanyChangedEvent refreshes the company text, and LoginSuccessEvent
 * passes the login result to the view model and closes the user dropdown. Clicking the dropdown
 * trigger opens a list of users under the username field, as wide as the display.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.ViVhBaseFragment;
import com.tordaTra.portal.view.CompanyView;
import com.tordaTra.portal.view.UsersDropView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.CompanyChangedEvent;
import unnamed.AppBarLoginBinding;
import unnamed.LoginSuccessEvent;
import unnamed.ScreenManager;
import unnamed.StatusBarColorListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The click listener serves only the user dropdown trigger, and changeStatusBarColor has an empty
 * body.
 */
public class LoginFragment extends ViVhBaseFragment<AppBarLoginBinding, LoginViewModel> implements View.OnClickListener, StatusBarColorListener {
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * This class only ever sets flag to true, on the first onResume; it is public, so other code
     * can read it.
     */
    public boolean flag = false;

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 用户改变输入密码的类型监听
        viewModel.uiState.passwordVisibility.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean passwordVisible) {
                //根据passwordVisible的值变化切换
                if (passwordVisible) {
                    //密码可见
                    binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //密码不可见
                    binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        viewModel.uiState.clearUsernameVisibility.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer clearUsernameButton) {
                // The LiveData carries a View visibility constant that is passed straight to
                // setVisibility.
                binding.clearUsernameButton.setVisibility(clearUsernameButton);
            }
        });
        viewModel.uiState.clearPasswordVisibility.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer clearPasswordButton) {
                binding.clearPasswordButton.setVisibility(clearPasswordButton);
            }
        });
    }

    /**
     * Keeps the last user dropdown so LoginSuccessEvent can dismiss it, and
     * isDestroyOnDismiss(true) means each click builds a new one.
     */
    private BasePopupView popupView;

    @Override
    public void onClick(View v) {
        if (v == binding.userDropdownTrigger) {
            // getRealMetrics measures the full display, so the popup width equals the screen width
            // in pixels.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;
            UsersDropView dropView = new UsersDropView(getContext());
            popupView = new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .atView(binding.usernameInput)  // 依附于用户名输入框
                    .popupPosition(PopupPosition.Bottom)//手动指定显示在目标的下方
                    .isCenterHorizontal(true)   //是否与目标水平居中对齐
                    .hasShadowBg(false) // 去掉半透明背景
                    .popupWidth(width)
                    .asCustom(dropView).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewCreated, so no event reaches the handlers, which read
        // binding, after binding is set to null.
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    public LoginFragment() {
        // 必需的空构造函数
    }

    @Subscribe
    public void onEvent(CompanyChangedEvent event) {
        // Reads the current company from the view model and puts it in the company text.
        binding.companyText.setText(viewModel.getCompany());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!flag) {
            flag = true;
        }
        CommonUtils.darkStatusBar(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Calls the handler once by hand so the company text is filled right away instead of
        // waiting for the first posted event.
        onEvent(new CompanyChangedEvent());
        // These observers use the view's lifecycle owner, so they stop when the view is destroyed,
        // and each acts only on a true value.
        viewModel.uiState.showCompanyEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    new XPopup.Builder(requireContext())
                            .popupAnimation(PopupAnimation.TranslateFromBottom)
                            .asCustom(new CompanyView(requireContext()))
                            .show();
                }
            }
        });

        viewModel.uiState.fabVisibilityEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean fabVisibilityEvent) {
                if (fabVisibilityEvent) {
                    // A true value hides the login button and false shows it.
                    binding.loginFab.hide();
                } else {
                    binding.loginFab.show();
                }
            }
        });

        binding.userDropdownTrigger.setOnClickListener(this);

        viewModel.uiState.showPrivacyEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showPrivacy) {
                if (showPrivacy) {
                    Bundle params = new Bundle();
                    params.putString("url", "https://app.portal.example:30031/Security/Security.html");
                    params.putString("title", "隐私保护协议");
                    // Opens the web screen with the privacy page address and its title.
                    ViVhApplication.navigateTo(ScreenManager.getInstance().getWebScreen("https://app.portal.example:30031/Security/Security.html", "隐私保护协议"));
                }
            }
        });

        viewModel.uiState.showSecurityTipEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showSecurityTip) {
   if(showSecurityTip){
       // The confirm button opens the change-password screen and the cancel button runs the cancel
       // listener; the trailing false keeps the cancel button shown.
       new XPopup.Builder(requireContext())
               .asConfirm(
                       getString(R.string.warm_tip),
                       "为了保障您的账户安全，我们建议您立即更改初始密码",
                       getString(R.string.cancel),
                       getString(R.string.change_pwd),
                       new OnConfirmListener() {
           @Override
           public void onConfirm() {
               ViVhApplication.navigateTo(ScreenManager.getInstance().getChangePwdScreen());
           }
       },
                       new OnCancelListener() {
           @Override
           public void onCancel() {
               // Declining clears the stored user info through the repository taken from the
               // shared factory rather than through this fragment's view model.
               AppViewModelFactory.getInstance(ViVhApplication.getApp()).getRepository().clearUserInfo();
           }
       },
                       false
).show();
   }

            }
        });
    }

    @Override
    public void vivhNavigate(String viVhCmd, String title) {
        // After the base navigation runs, the host activity is marked as having the agreement
        // checked; the cast requires the host to be MainActivity.
        super.vivhNavigate(viVhCmd, title);
        ((MainActivity) getActivity()).agreementChecked = true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public LoginViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is scoped to this fragment and uses the shared factory, as
        // AddServerFragment does.
        return new ViewModelProvider(this, factory).get(LoginViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.app_bar_login;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void changeStatusBarColor() {

    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Passes the login result carried by the event to the view model; popupView stays null
        // until the dropdown trigger has been clicked once, hence the null check.
        viewModel.setLoginVo(event.getLoginVo());

        if (popupView != null) {
            popupView.dismiss();
        }
    }
}
