/*
 * Exposes the report phone, loaded once from resources, and two commands. callClick only flips
 * callRequested for the screen to observe. unregisterClick calls the repository with the user's
 * sid and passes the result through RxUtils' exception and scheduler transformers. It then either
 * logs out through CommonUtils or hands the failed response to CommonUtils.processErr.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * Backs the report screen: the report line's phone, dialled after the call permission, and the
 * cancelling (locking) of the user's own account.
 */
public class ReportViewModel extends BaseViewModel<ViVhRepository> {
    public String phone;
    /** Set true by callClick; the screen then asks for the call permission and dials phone. */
    public MutableLiveData<Boolean> callRequested = new MutableLiveData<>(false);
    /**
     * LiveData.setValue must run on the main thread, which holds for a click command.
     */
    public BindingCommand callClick = new BindingCommand(() -> callRequested.setValue(true));
    /** Locks the account on the server; on success the user is logged out. */
    public BindingCommand unregisterClick = new BindingCommand(() -> addSubscribe(model.unregister(model.getUserInfo().getSid())
            .compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer())
            .subscribe((Consumer<EasyInfo.EasyResp<Void>>) resp -> {
                if (resp.success()) {
                    ToastUtils.showShort(R.string.unregister_success);
                    CommonUtils.logout(model);
                } else {
                    CommonUtils.processErr(resp, model);
                }
            }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage()))));

    public ReportViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
        // Read in the constructor, so the number comes from the resources in effect when the
        // ViewModel is created.
        phone = application.getString(R.string.report_phone);
    }
}
