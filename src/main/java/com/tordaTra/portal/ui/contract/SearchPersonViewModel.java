/*
 * Runs a person search for the keyword bound to the input and turns each returned user into a
 * ContractItemViewModel row with the item_search_result layout. searchCommand starts the request;
 * a successful response replaces items and sets empty, which drives the empty view. A failure goes
 * to CommonUtils.processErr or a toast and leaves the old list in place.
 */
package com.tordaTra.portal.ui.contract;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * Finds people by what is typed; no match shows the empty view.
 */
public class SearchPersonViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * Starts as an empty string, so a search before any typing sends that string rather than null.
     */
    public ObservableField<String> keyword = new ObservableField<>("");
    /**
     * False at start, so the empty view stays hidden until a search returns nothing.
     */
    public ObservableField<Boolean> empty = new ObservableField<>(false);
    public ObservableList<ContractItemViewModel> items = new ObservableArrayList<>();
    /**
     * Built by ContractItemViewModel, which decides how each row binds.
     */
    public ItemBinding<ContractItemViewModel> itemBinding = ContractItemViewModel.itemBinding();
    public BindingCommand searchCommand = new BindingCommand(this::search);

    public SearchPersonViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    private void search() {
        addSubscribe(model.searchPerson(keyword.get())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<DeptUserOrgVo>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // Cleared only on a successful response, so a failed search keeps the previous
                    // results on screen.
                    items.clear();
                    // A null user list counts as no match; e.g. null leaves items empty, and empty
                    // then becomes true.
                    if (resp.getData().getData_0().getUsers() != null) {
                        for (DeptUserOrgVo.UserVo user : resp.getData().getData_0().getUsers()) {
                            items.add(ContractItemViewModel.person(this, R.layout.item_search_result, user));
                        }
                    }
                    // Set after every successful search, so a later search with results hides the
                    // empty view again.
                    empty.set(items.isEmpty());
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
