/*
 * Holds the login screen's state and runs the two-step sign-in request. Two-way bound
 * ObservableFields carry the user name, the password and the remember, auto-login and agreement
 * switches. BindingCommands from the layout update those fields and raise SingleLiveEvents in
 * UiState for the fragment to observe. The constructor pre-fills the fields from the repository's
 * current login setting. login() validates input, blocks double submission through
 * uiState.submitEnabled and chains model.abcdef into model.login. It then saves user info and
 * settings, stores the token and routes to the next screen, with device binding and a login log
 * sent afterwards without waiting on them.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.EncryptVo;
import com.tordaTra.portal.bean.vo.LoginSettingVo;
import com.tordaTra.portal.bean.vo.LoginVo;

import io.dcloud.common.util.Base64;

import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import io.reactivex.rxjava3.core.Observable;
import me.goldze.mvvmhabit.utils.RxUtils;
import unnamed.ScreenManager;
import me.goldze.mvvmhabit.utils.ToastUtils;
import unnamed.ViVhRepository;

public class LoginViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * Starts true, but the constructor and setLoginVo overwrite it from a stored login setting
     * when one exists.
     */
    public ObservableField<Boolean> rememberPassword = new ObservableField<>(true);
    //visible of pwd
    public ObservableField<Boolean> pwdVisible = new ObservableField<>(false);
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    //enabled of pwd
    public ObservableField<Boolean> pwdFieldEnabled = new ObservableField<>(false);
    public ObservableField<Boolean> loginRigAgreed = new ObservableField<>(false);
    public ObservableField<Boolean> autoLogin = new ObservableField<>(true);
    public ObservableField<String> versionName = new ObservableField<>("");
    /**
     * Filled by getPublicKey() only when that response reports success; stays null before then or
     * after a failed call.
     */
    public EncryptVo publicKey;
    public UiState uiState = new UiState();
    /**
     * Mirrors the agreement checkbox into loginRigAgreed, which login() checks before sending
     * anything.
     */
    public BindingCommand<Boolean> agreeChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            loginRigAgreed.set(aBoolean);
        }
    });
    /**
     * Besides enabling the field, pushes the same flag to fabVisibilityEvent so the fragment can
     * show or hide its button in step.
     */
    public BindingCommand<Boolean> pwdFieldChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            pwdFieldEnabled.set(aBoolean);
            uiState.fabVisibilityEvent.setValue(aBoolean);
        }
    });
    public BindingCommand<Boolean> pwdVisibleChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            pwdVisible.set(aBoolean);
            uiState.passwordVisibility.setValue(aBoolean);
        }
    });
    public BindingCommand clearCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            username.set("");
            password.set("");
        }
    });
    public BindingCommand clearPwdCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            password.set("");
        }
    });
    /**
     * Turning remember off also turns autoLogin off, while turning it on leaves autoLogin as it
     * was. Together with autoChangeCommand this keeps the rule that autoLogin true implies
     * rememberPassword true. Example: auto=true, remember=true, user unticks remember, giving
     * auto=false and remember=false.
     */
    public BindingCommand<Boolean> rememberChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {

        @Override
        public void call(Boolean aBoolean) {
            KLog.e("rememberChange" + aBoolean);
            if (!aBoolean) {
                autoLogin.set(false);
            }
            rememberPassword.set(aBoolean);
        }
    });
    /**
     * Sets both switches to the same value, so ticking auto also ticks remember and unticking auto
     * also unticks remember.
     */
    public BindingCommand<Boolean> autoChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            KLog.e("autoChange" + aBoolean);
            rememberPassword.set(aBoolean);
            autoLogin.set(aBoolean);
        }
    });
    public BindingCommand serverCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ViVhApplication.navigateTo(ScreenManager.genServerScreen());
        }
    });
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });
    public BindingCommand registerCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                ViVhApplication.navigateTo(ScreenManager.genRegisterScreen());
            }
        });
    public BindingCommand companyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uiState.showCompanyEvent.setValue(true);
        }
    });
    public BindingCommand privacyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uiState.showPrivacyEvent.setValue(true);
        }
    });
    /**
     * TextUtils.isEmpty treats null and "" alike; INVISIBLE hides the clear icon but keeps its
     * layout space, so the field does not shift as text appears.
     */
    public BindingCommand<String> usernameChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            uiState.clearUsernameVisibility.setValue(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    });
    public BindingCommand<String> passwordChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            uiState.clearPasswordVisibility.setValue(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    });
    public BindingCommand pwdDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uiState.pwdDialogVisible.setValue(true);
        }
    });

    //占位事件
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {}
    });

    /**
     * Initial UI flags are set before the stored settings are read so observers see defined
     * values.
     */
    public LoginViewModel(@NonNull Application application, ViVhRepository repository) {
        super(application, repository);
        uiState.agreeChecked.setValue(false);
        uiState.passwordMinLength.setValue(8);
        uiState.passwordMaxLength.setValue(8);
        uiState.pwdDialogVisible.setValue(false);
        uiState.permissionDialogVisible.setValue(false);

        // Restores the earlier agreement so a returning user does not have to tick the box again.
        loginRigAgreed.set(repository.isLoginRigAgreement());
        LoginSettingVo loginSettingVo = repository.getCurrentLoginSetting();
        if (loginSettingVo != null) {
            autoLogin.set(loginSettingVo.isAuto());
            rememberPassword.set(loginSettingVo.isRemember());
            // The saved password is pre-filled only when the stored setting says remember. The
            // user name is always restored when a setting exists.
            if(rememberPassword.get()){
                //如果保存密码 则填充
                password.set(loginSettingVo.getPwd());
            }
            username.set(loginSettingVo.getLoginId());
        }

        // Reads this app's own version name for display; if the lookup fails the trace is printed
        // and versionName stays "".
        PackageManager manager = getApplication().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            versionName.set(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // login() refuses to start while this is false, so it must begin true.
        uiState.submitEnabled.setValue(true);
    }

    /**
     * Falls back to the R.string.company resource when the repository has no company selected;
     * otherwise shows its short name.
     */
    public String getCompany() {
        if (model.getCompany() == null) {
            return getApplication().getString(R.string.company);
        }
        return model.getCompany().getOrgShortName();
    }

    /**
     * Checks run in order user name, password, then agreement; the first failure shows its toast
     * and returns before any request is made.
     */
    private void login() {
        if (TextUtils.isEmpty(username.get())) {
            ToastUtils.showShort(R.string.please_input_username);
            return;
        }
        if (TextUtils.isEmpty(password.get())) {
            ToastUtils.showShort(R.string.please_input_pwd);
            return;
        }
        // Only an explicit FALSE blocks here; a null agreement value passes this check.
        if (Boolean.FALSE.equals(loginRigAgreed.get())) {
            ToastUtils.showShort(R.string.please_check_agree);
            return;
        }
        //正在提交时不重复请求
        try {
            // Returns while a request is still in flight. Any exception from reading the flag,
            // such as unboxing a null, is swallowed and the login goes ahead.
            if (!uiState.submitEnabled.getValue()) {
                return;
            }
        } catch (Exception e) {
        }
        // Cleared before subscribing; the result consumer and the error consumer both set it back
        // to true, so every outcome re-enables submission.
        uiState.submitEnabled.setValue(false);
        // Both credentials are Base64-encoded for the first call; concatMap starts the second call
        // only after the first emits.
        addSubscribe(model.abcdef(Base64.encode(username.get()),Base64.encode(password.get()))
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {

                    }
                })
                .concatMap(new Function<EasyInfo.EasyResp<JSONObject>, Observable<EasyInfo.EasyResp<LoginVo>>>() {
                    @Override
                    public Observable<EasyInfo.EasyResp<LoginVo>> apply(EasyInfo.EasyResp<JSONObject> jsonObjectEasyResp) throws Throwable {
                        // On success, the strings under "ab" and "cd" in the first data item go to
                        // model.login together with "OA". Otherwise the thrown exception ends in
                        // the error consumer, which shows the generic failure text rather than
                        // this message.
                        if (jsonObjectEasyResp.success()) {
                            JSONObject jsonObject = jsonObjectEasyResp.getData().getData_0();
                            String ab = jsonObject.getString("ab");
                            String cd = jsonObject.getString("cd");
                            return model.login(ab,cd,"OA");
                        } else {
                            throw new Exception(jsonObjectEasyResp.getMsg());
                        }

                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<EasyInfo.EasyResp<LoginVo>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<LoginVo> loginVoEasyResp) throws Throwable {
                        // Re-enabled first so that every early return below still leaves the
                        // button usable.
                        uiState.submitEnabled.setValue(true);
                        // Statuses "-3" and "-2" are handled as logged-in cases alongside a normal
                        // success with a non-null first data item. Anything else, including a null
                        // response, goes to the failure branch.
                        if (loginVoEasyResp != null && (Objects.equals(loginVoEasyResp.getStatus(),"-3")||Objects.equals(loginVoEasyResp.getStatus(),"-2") || (loginVoEasyResp.success() && loginVoEasyResp.getData() != null && loginVoEasyResp.getData().getData_0() != null))) {
                            LoginVo resultLoginVo = loginVoEasyResp.getData().getData_0();
                            //处理登录成功的操作
                            KLog.e("登录成功");
                            // The real typed password is attached to the saved user only when
                            // remember is explicitly true.
                            if (rememberPassword.get() != null && rememberPassword.get().equals(true)) {
                                //记住密码 保存真正登录用户输入的密码到数据库
                                resultLoginVo.setRealPwd(password.get());
                            }
                            //记录隐私协定 同意状态
                            model.setLoginRigAgreement();
                            //保存用户信息
                            model.saveUserInfo(resultLoginVo);
                            //处理保存登录设置的操作
                            LoginSettingVo loginSettingVo = new LoginSettingVo();
                            loginSettingVo.setLoginId(username.get());
                            // The password is stored only when remember is TRUE and null
                            // otherwise; null switch values are stored as false. The constructor
                            // later relies on this setting to pre-fill the screen.
                            loginSettingVo.setPwd(Boolean.TRUE.equals(rememberPassword.get()) ? password.get() : null);
                            loginSettingVo.setAuto(autoLogin.get() != null ? autoLogin.get() : false);
                            loginSettingVo.setRemember(rememberPassword.get() != null ? rememberPassword.get() : false);
                            loginSettingVo.setSid(resultLoginVo.getSid());
                            model.saveLoginSetting(loginSettingVo);
                            //设置auth
                            model.setAuth(resultLoginVo.getToken());
                            // String.valueOf lets a null client id be logged as "null" instead of
                            // throwing.
                            String cid = PushManager.getInstance().getClientid(getApplication());
                            Log.e("push cid", String.valueOf(cid));

                            // Status "-2" marks that the first-time permission page is still
                            // pending.
                            if(Objects.equals(loginVoEasyResp.getStatus(),"-2")){
                                //到首次权限申请页面
                                model.setToPermission(true);
                            }
                            // Status "-3" flags the password dialog, raises the security tip and
                            // returns. In that case there is no navigation, device binding or
                            // login log. Every other status clears the flag.
                            if(Objects.equals(loginVoEasyResp.getStatus(),"-3")){
                                //到首次修改密码页面
                                model.setToPwdDialog(true);
                                uiState.showSecurityTipEvent.setValue(true);
                                return;
                            }else {
                                model.setToPwdDialog(false);
                            }
                            // Status "-2" navigates to the permission screen. Every other
                            // logged-in case replaces the navigation root with the dashboard, so
                            // the login screen is no longer on the stack.
                            if(Objects.equals(loginVoEasyResp.getStatus(),"-2")){
                                //到首次权限申请页面
                                ViVhApplication.navigateTo(ScreenManager.genOutPermissionScreen());
                            }else {
                                //重置navigation
                                ViVhApplication.getApp().getRouter().newRootScreen(ScreenManager.genDashboardScreen("1"));
                            }

                            //设备Id绑定个推
                            addSubscribe(model.deviceIdBinDing(username.get(), cid)
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.exceptionTransformer())
                                    .subscribe(new Consumer() {
                                        @Override
                                        public void accept(Object o) throws Throwable {
                                            // The binding result is only logged, and so is any
                                            // error; neither changes the login outcome.
                                            Log.e("deviceIdBinDing", "deviceIdBinDing: " + JSON.toJSONString(o));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Throwable {
                                            Log.e("deviceIdBinDing", "deviceIdBinDing: error" + throwable.getMessage());
                                        }
                                    }));

                            //上报登录日志
                            addSubscribe(model.upAppLog("login", cid, resultLoginVo.getSid())
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.exceptionTransformer())
                                    .subscribe(new Consumer() {
                                        // Both the result and any error of the login log upload
                                        // are ignored.
                                        @Override
                                        public void accept(Object o) throws Throwable {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Throwable {
                                        }
                                    }));

                        } else {
                            // Shows the server message when it has text; a null response or an
                            // empty message falls through to the generic failure string.
                            if (loginVoEasyResp != null) {
                                KLog.e("登录失败");
                                if (!TextUtils.isEmpty(loginVoEasyResp.getMsg())) {
                                    ToastUtils.showLong(loginVoEasyResp.getMsg());
                                    return;
                                }
                            }
                            ToastUtils.showLong(R.string.login_failed);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Catches transport errors and the exception thrown in concatMap, and
                        // re-enables submission last.
                        throwable.printStackTrace();
                        ToastUtils.showLong(R.string.login_failed);
                        uiState.submitEnabled.setValue(true);
                    }
                }));

    }

    /**
     * Fire-and-forget fetch: errors are swallowed, and publicKey changes only on a successful
     * response.
     */
    public void getPublicKey() {
        addSubscribe(model.getPublicKey()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<EasyInfo.EasyResp<EncryptVo>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<EncryptVo> encryptVoEasyResp) throws Throwable {
                        if (encryptVoEasyResp.success()) {
                            publicKey = encryptVoEasyResp.getData().getData_0();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }));
    }

    /**
     * Switches the form to another stored account. The settings are looked up by that account's
     * id, and without a stored setting the password and switches keep their current values.
     */
    public void setLoginVo(LoginVo loginVo) {
        username.set(loginVo.getUpcUserId());
        LoginSettingVo loginSettingVo = model.getLoginSetting(loginVo.getUpcUserId());
        if (loginSettingVo != null) {
            // The saved password is shown only when that account chose remember; otherwise the
            // field is emptied.
            password.set(loginSettingVo.isRemember() ? loginSettingVo.getPwd() : "");
            rememberPassword.set(loginSettingVo.isRemember());
            autoLogin.set(loginSettingVo.isAuto());
        }
    }

    /**
     * One-shot events the fragment observes. submitEnabled also serves as the in-flight guard in
     * login().
     */
    public class UiState {
        public SingleLiveEvent<Boolean> agreeChecked = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> passwordMinLength = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> passwordMaxLength = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> loadingVisible = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> submitEnabled = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> pwdDialogVisible = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> permissionDialogVisible = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> passwordVisibility = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> clearUsernameVisibility = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> clearPasswordVisibility = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showCompanyEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> fabVisibilityEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showPrivacyEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> showSecurityTipEvent = new SingleLiveEvent<>();
    }
}
