/*
 * Two-way bound password fields feed submitCommand, which checks them locally, sends them with the
 * user's UpcUserId to the repository and reacts to the reply on the main thread.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.ViVhRepository;

/**
 * Changes the signed-in user's password on the server, then goes back.
 */
public class ChangePwdViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableField<String> oldPwd = new ObservableField<>("");
    public ObservableField<String> newPwd = new ObservableField<>("");
    public BindingCommand submitCommand = new BindingCommand(() -> {
        // TextUtils.isEmpty is true for null as well as for an empty string, so an unset field
        // also stops the request here.
        if (TextUtils.isEmpty(oldPwd.get()) || TextUtils.isEmpty(newPwd.get())) {
            ToastUtils.showShort(R.string.please_input_pwd);
            return;
        }
        // The new password is passed before the old one in this call.
        addSubscribe(model.changePwd(model.getUserInfo().getUpcUserId(), newPwd.get(), oldPwd.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.success()) {
                        // Only after a successful change is the ToPwdDialog flag cleared and the
                        // screen left; on failure the form stays open and shows the server's
                        // message.
                        model.setToPwdDialog(false);
                        ToastUtils.showShort(R.string.change_pwd_success);
                        ViVhApplication.exit();
                    } else {
                        ToastUtils.showShort(resp.getMsg());
                    }
                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    });

    public ChangePwdViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }
}
