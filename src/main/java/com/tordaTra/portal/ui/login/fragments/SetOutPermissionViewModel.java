/*
 * Holds three checkbox flags and, on submit, sends the selected codes as one comma-joined string
 * through the repository's setPermission. If R00088 was selected and that call succeeds, the chain
 * swaps in a regLogistics call for the current user's upc id. Whichever response ends the chain
 * decides the outcome. Success clears the repository's to-permission flag, shows a toast and
 * navigates to the dashboard screen. Failure shows the server's message, or a generic string when
 * that message is empty. The request goes through RxUtils' scheduler and exception transformers,
 * and its subscription is handed to addSubscribe.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.ScreenManager;
import unnamed.ViVhRepository;

public class SetOutPermissionViewModel extends BaseViewModel<ViVhRepository> {

    // 复选框控制字段
    public ObservableField<Boolean> permission88Enabled = new ObservableField<>(false);

    /**
     * Checkbox for code R00089. Unlike R00088, it does not trigger the regLogistics call.
     */
    public ObservableField<Boolean> permission89Enabled = new ObservableField<>(false);
    // 额外权限复选框

    public ObservableField<Boolean> extraPermissionEnabled = new ObservableField<>(false);

    // 保存按钮点击事件
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 处理已选权限列表
            StringBuilder selectedPermissions = new StringBuilder();
            boolean requireLogisticsApi = false;
            // ObservableField.get can return null, so each flag is null-checked before it is
            // unboxed. A null flag counts as unchecked.
            if (permission88Enabled.get() != null && permission88Enabled.get()) {
                selectedPermissions.append("R00088");
                requireLogisticsApi = true;
            }
            if (permission89Enabled.get() != null && permission89Enabled.get()) {
                // A comma is added only when a code is already present. Both checked gives
                // "R00088,R00089", and only the second gives "R00089".
                if (!TextUtils.isEmpty(selectedPermissions)) {
                    selectedPermissions.append(",");
                }
                selectedPermissions.append("R00089");
            }

            if (extraPermissionEnabled.get() != null && extraPermissionEnabled.get()) {
                // 额外权限不参与提交
            }

            // With nothing selected, the command returns silently: no request is sent and no
            // message is shown.
            if (selectedPermissions.length() == 0) {
                return;
            }

            String permissions = selectedPermissions.toString();
            // requireLogisticsApi is reassigned above, so it is not effectively final; this copy
            // lets the anonymous Function capture it.
            boolean registerLogistics = requireLogisticsApi;

            // 调用接口提交权限信息
            addSubscribe(model.setPermission(permissions)
                    .flatMap(new Function<EasyInfo.EasyResp<Void>, ObservableSource<?>>() {
                        @Override
                        public Observable<EasyInfo.EasyResp<Void>> apply(EasyInfo.EasyResp<Void> resp) throws Throwable {
                            // When R00088 is selected and the permissions were saved, the
                            // regLogistics response replaces the setPermission one; a failed
                            // setPermission response goes on to the check below.
                            if (registerLogistics && resp.success()) {
                                return model.regLogistics(model.getUserInfo().getUpcUserId());
                            }
                            return Observable.just(resp);
                        }
                    })
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .subscribe(new Consumer<EasyInfo.EasyResp<Void>>() {
                        @Override
                        public void accept(EasyInfo.EasyResp<Void> resp) throws Throwable {
                            // resp is the regLogistics response when the chain swapped it in,
                            // otherwise the setPermission response.
                            if (resp.success()){
                                model.setToPermission(false);
                                ToastUtils.showShort(R.string.set_success);
                                ViVhApplication.navigateTo(ScreenManager.genDashboardScreen("1"));
                            }else {
                                if (!TextUtils.isEmpty(resp.getMsg())){
                                    ToastUtils.showShort(resp.getMsg());
                                }else{
                                    ToastUtils.showShort(R.string.set_failed);
                                }

                            }
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        // Errors that reach this consumer show the throwable's message as a toast.
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }
    });

    public SetOutPermissionViewModel(@NonNull Application application, ViVhRepository model) {
        super(application, model);
    }
}
