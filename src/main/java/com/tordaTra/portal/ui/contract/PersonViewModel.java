/*
 * Backs a person's detail screen: setUser publishes the person and then fetches the signed-in
 * user's collected-person list to set collected, and collectCommand flips that state on the
 * server. Both commands read user.get() with no null check, so setUser must run before either
 * fires. Every request is scheduled and its exceptions wrapped by RxUtils, and its subscription is
 * registered through addSubscribe. A failed response goes to CommonUtils.processErr, and a thrown
 * error shows its message as a toast.
 */
package com.tordaTra.portal.ui.contract;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * One person's details; the user collects or uncollects them, or calls their phone.
 */
public class PersonViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableField<DeptUserOrgVo.UserVo> user = new ObservableField<>();
    /**
     * Starts false, so the first press adds until the server says otherwise; collect reads it with
     * Boolean.TRUE.equals, so a null value also counts as not collected.
     */
    public ObservableField<Boolean> collected = new ObservableField<>(false);
    public BindingCommand collectCommand = new BindingCommand(this::collect);
    public BindingCommand callCommand = new BindingCommand(() -> {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.get().getMobilePhone()));
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    });

    public PersonViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    /** Shows the person and asks the server whether the user has collected them. */
    public void setUser(DeptUserOrgVo.UserVo userVo) {
        // Set before the request, so the person shows while the collected state is still loading.
        user.set(userVo);
        addSubscribe(model.getCollectUserList(model.getUserInfo().getSid())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<List<DeptUserOrgVo.UserVo>>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    boolean found = false;
                    // Matches by sid and does not stop at the first hit; with duplicates the
                    // outcome is the same, since any one match leaves found true.
                    for (DeptUserOrgVo.UserVo collectedUser : resp.getData().getData_0()) {
                        found |= collectedUser.getSid().equals(userVo.getSid());
                    }
                    collected.set(found);
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    private void collect() {
        // Read once, so the chosen request, the new state and the toast all agree even if
        // collected changes before the response arrives.
        boolean wasCollected = Boolean.TRUE.equals(collected.get());
        String userSid = model.getUserInfo().getSid();
        String collectUserSid = user.get().getSid();
        addSubscribe((wasCollected ? model.removeCollectUser(userSid, collectUserSid) : model.addCollectUser(userSid, collectUserSid))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<Void>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // Flipped only on success, so a failed request keeps the old state; e.g.
                    // wasCollected false and success gives collected true and the collect-done
                    // toast.
                    collected.set(!wasCollected);
                    ToastUtils.showShort(wasCollected ? R.string.contract_uncollect_done : R.string.contract_collect_done);
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
