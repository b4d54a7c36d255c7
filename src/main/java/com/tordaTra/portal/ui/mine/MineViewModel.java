/*
 * Backs the personal-center screen. It holds the signed-in user's info and photo, click commands
 * that open other screens, and whether this device's push client id is bound to the user. The
 * constructor fills userInfo and userPhoto from the repository. initData then asks the server for
 * the binding flag, and getPhoto fetches the current photo path. toggleBindCommand binds or
 * unbinds depending on bindState and inverts it on success, while unbindDeviceCommand unbinds and
 * then logs the user out. Every request here runs through RxUtils' exception and scheduler
 * transformers and is passed to addSubscribe.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.igexin.sdk.PushManager;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.LoginVo;
import com.tordaTra.portal.bean.vo.MineVo;

import me.goldze.mvvmhabit.base.BaseViewModel;

import io.reactivex.rxjava3.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import unnamed.CommonUtils;
import unnamed.LogoutEvent;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MineViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * Single-fire event carrying the stored photo path; set in the constructor and replaced
     * whenever getPhoto succeeds.
     */
    public SingleLiveEvent<String> userPhoto = new SingleLiveEvent<>();
    /**
     * Starts false, is loaded from the server by initData and is flipped by a successful
     * toggleBindCommand response.
     */
    public ObservableField<Boolean> bindState = new ObservableField<>(false);
    /**
     * Filled once from the repository in the constructor; nothing else in this class updates it.
     */
    public ObservableField<LoginVo> userInfo = new ObservableField<>();
    /**
     * The navigation commands each build a screen with ScreenManager and hand it to
     * ViVhApplication.navigateTo.
     */
    public BindingCommand userInfoClick = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    ViVhApplication.navigateTo(ScreenManager.genUserInfoScreen());
                }
            });
    public BindingCommand aboutClick =  new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    ViVhApplication.navigateTo(ScreenManager.genAboutScreen());
                }
            });
    public BindingCommand settingClick =  new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    ViVhApplication.navigateTo(ScreenManager.genSettingScreen());
                }
            });
    /**
     * Bound command with an empty action, so a click on it has no effect.
     */
    public BindingCommand placeholderOne =  new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {

                }
            });
    public BindingCommand placeholderTwo =  new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {

                }
            });
    public BindingCommand themeClick =  new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    ViVhApplication.navigateTo(ScreenManager.genThemeScreen());
                }
            });
    /**
     * Created in the constructor instead of at its declaration.
     */
    public BindingCommand reportClick;
    public BindingCommand placeholderThree =  new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {

                }
            });

    /**
     * Unbinds this device from push and logs out, in that order: local state is only cleared after
     * the server confirms.
     */
    public BindingCommand unbindDeviceCommand = new BindingCommand(
            new BindingAction() {
                @Override
                public void call() {
                    // The server identifies the device by the push SDK's client id; deviceType
                    // joins manufacturer and model with no separator, e.g. "Acme" and "X1" give
                    // "AcmeX1".
                    String deviceToken = PushManager.getInstance().getClientid(getApplication());
                    String deviceType = Build.MANUFACTURER + Build.MODEL;
                    // Requires a stored user; a null LoginVo would throw before any request is
                    // sent.
                    LoginVo loginVo = model.getUserInfo();
                    String userName = loginVo.getUserNameCn();
                    String userCode = loginVo.getUpcUserId();
                    String deviceVersion = Build.VERSION.RELEASE;
                    Observable<EasyInfo.EasyResp<Void>> rxCall = model.unbindDevice(deviceToken, deviceType, loginVo.getSid(), userName, userCode, deviceVersion);
                    Disposable disposable = rxCall.compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<EasyInfo.EasyResp<Void>>() {
                        @Override
                        public void accept(EasyInfo.EasyResp<Void> voidEasyResp) throws Throwable {
                            // Only a success response logs out: the stored user is cleared, the
                            // login screen is opened, then LogoutEvent is posted for other
                            // subscribers. A non-success response is dropped with no message.
                            if (voidEasyResp.success()) {
                                model.clearUserInfo();
                                ViVhApplication.getApp().getRouter().navigateTo(ScreenManager.genLoginScreen());
                                EventBus.getDefault().post(new LogoutEvent());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // Network or mapping errors only print and toast their message; the
                            // user stays logged in.
                            throwable.printStackTrace();
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    });
                    addSubscribe(disposable);
                }
            });
    /**
     * Sends bind or unbind with the same device and user fields as unbindDeviceCommand, chosen by
     * the current bindState.
     */
    public BindingCommand toggleBindCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String deviceToken = PushManager.getInstance().getClientid(getApplication());
            String deviceType = Build.MANUFACTURER + Build.MODEL;
            LoginVo loginVo = model.getUserInfo();
            String sid = loginVo.getSid();
            String userName = loginVo.getUserNameCn();
            String userCode = loginVo.getUpcUserId();
            String deviceVersion = Build.VERSION.RELEASE;
            Observable<EasyInfo.EasyResp<Void>> easyRespRxCall = null;
            // bindState true sends unbind and false sends bind; the response handler reads the
            // flag again, so it must not change while the request is in flight.
            if (bindState.get()) {
                easyRespRxCall = model.unbindDevice(deviceToken, deviceType, sid, userName, userCode, deviceVersion);
            } else {
                easyRespRxCall = model.bindDevice(deviceToken, deviceType, sid, userName, userCode, deviceVersion);
            }

            Disposable disposable = easyRespRxCall.compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<EasyInfo.EasyResp<Void>>() {
                @Override
                public void accept(EasyInfo.EasyResp<Void> voidEasyResp) throws Throwable {
                    // A success inverts the flag, e.g. false leads to a bind request and, on
                    // success, to true.
                    if (voidEasyResp.success()) {
                        if (bindState.get()) {
                            bindState.set(false);
                        } else {
                            bindState.set(true);
                        }
                    } else {
                        // The server's message is shown when present; the generic bind-failed
                        // string is the fallback for an empty or null message.
                        if (TextUtils.isEmpty(voidEasyResp.getMsg())) {
                            ToastUtils.showShort(R.string.bind_device_failed);
                        } else {
                            ToastUtils.showShort(voidEasyResp.getMsg());
                        }                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Throwable {
                    throwable.printStackTrace();
                    ToastUtils.showShort(throwable.getMessage());
                }
            });
            addSubscribe(disposable);
        }
    });

    /**
     * Both reportClick and the cached fields are set here, after super has stored the repository.
     */
    public MineViewModel(@NonNull Application application, ViVhRepository repository) {
        super(application, repository);
        reportClick = new BindingCommand(
                new BindingAction() {
                    @Override
                    public void call() {
                        ViVhApplication.navigateTo(ScreenManager.genReportScreen());
                    }
                });
        // Cached values from the repository, so the screen shows something before any request
        // returns.
        userInfo.set(repository.getUserInfo());
        userPhoto.setValue(repository.getUserPhoto());
    }

    /**
     * Must be called by the screen to load the real binding flag; until it succeeds, bindState
     * stays false.
     */
    public void initData() {
        addSubscribe(model.getBindState(model.getUserInfo().getUpcUserId()).compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<EasyInfo.EasyResp<MineVo>>() {
            @Override
            public void accept(EasyInfo.EasyResp<MineVo> mineVoEasyResp) throws Throwable {
                if (mineVoEasyResp.success()) {
                    // Boolean.TRUE.equals turns a null flag into false; on success the data and
                    // its first element are assumed non-null.
                    bindState.set(Boolean.TRUE.equals(mineVoEasyResp.getData().getData_0().getBindingFlag()));
                }
            }
        }, new Consumer<Throwable>() {
            // Failures are ignored, leaving bindState unchanged.
            @Override
            public void accept(Throwable throwable) throws Throwable {
            }
        }));
    }

    public LoginVo getUserInfo() {
        return model.getUserInfo();
    }


    /**
     * On success the path is saved to the repository first and then emitted. A failed response
     * goes to CommonUtils.processErr with false, and a thrown error is ignored.
     */
    public void getPhoto() {
        Disposable disposable = model.photoPath().compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<EasyInfo.EasyResp<String>>() {
            @Override
            public void accept(EasyInfo.EasyResp<String> stringEasyResp) throws Throwable {
                if (stringEasyResp.success()) {
                    String photoPath = stringEasyResp.getData().getData_0();
                    model.setUserPhoto(photoPath);
                    userPhoto.setValue(photoPath);
                } else {
                    CommonUtils.processErr(stringEasyResp, model, false);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {

            }
        });
        addSubscribe(disposable);
    }
}
