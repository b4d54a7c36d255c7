/*
 * load asks the repository for the signed-in user's collected people and rebuilds items from the
 * reply, giving each row a remove command tied to that user. remove asks the server to uncollect
 * one person and, on success, drops that row. Both keep empty in step with items, send failed
 * statuses to CommonUtils.processErr and show thrown errors as a short toast.
 */
package com.tordaTra.portal.ui.contract;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * The user's collected people: a tap opens one, its remove text uncollects it.
 */
public class CollectContractListViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * Starts false so the empty state stays hidden until a reply says otherwise.
     */
    public ObservableField<Boolean> empty = new ObservableField<>(false);
    public ObservableList<ContractItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<ContractItemViewModel> itemBinding = ContractItemViewModel.itemBinding();

    public CollectContractListViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public void load() {
        // The stored user info's sid names the owner whose collection is listed.
        addSubscribe(model.getCollectUserList(model.getUserInfo().getSid())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<List<DeptUserOrgVo.UserVo>>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // Cleared only after a successful reply, so a failed reload leaves the
                    // previous rows in place.
                    items.clear();
                    for (DeptUserOrgVo.UserVo user : resp.getData().getData_0()) {
                        ContractItemViewModel item = ContractItemViewModel.person(this, R.layout.item_contract_detail_data, user);
                        // Set after construction because the command needs the row object itself,
                        // so it can remove that same row later.
                        item.removeClick = new BindingCommand(() -> remove(item, user));
                        items.add(item);
                    }
                    // Set after the loop, so a reply with zero users shows the empty state.
                    empty.set(items.isEmpty());
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    private void remove(ContractItemViewModel item, DeptUserOrgVo.UserVo user) {
        addSubscribe(model.removeCollectUser(model.getUserInfo().getSid(), user.getSid())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<Void>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // Removes the row object captured at load time rather than searching by user
                    // sid.
                    items.remove(item);
                    // Rechecked after each removal, so removing the last person shows the empty
                    // state.
                    empty.set(items.isEmpty());
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
