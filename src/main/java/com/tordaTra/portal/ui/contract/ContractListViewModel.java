/*
 * load fetches the address book for the user's organisation and rebuilds items in a fixed order.
 * First come the search and collected entries, then one logo row per organisation, a departments
 * tag header, and one tag row per department. Only the two fixed entries and the department rows
 * carry an action. Organisation rows and the header pass null.
 */
package com.tordaTra.portal.ui.contract;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * The address book: the search and collected entries, then the user's organisation and its
 * departments from the server.
 */
public class ContractListViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableList<ContractItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<ContractItemViewModel> itemBinding = ContractItemViewModel.itemBinding();

    public ContractListViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public void load() {
        // Keyed by the stored user's orgSid, not the user's own sid.
        addSubscribe(model.getMyDept(model.getUserInfo().getOrgSid())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<DeptUserOrgVo>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    DeptUserOrgVo book = resp.getData().getData_0();
                    items.clear();
                    // The fixed entries are added inside the success branch, so the list stays
                    // empty until the first successful reply.
                    items.add(new ContractItemViewModel(this, R.layout.item_contract_head, getApplication().getString(R.string.contract_search), null,
                            () -> ViVhApplication.navigateTo(ScreenManager.genSearchPersonScreen())));
                    items.add(new ContractItemViewModel(this, R.layout.item_contract_head, getApplication().getString(R.string.contract_collected), null,
                            () -> ViVhApplication.navigateTo(ScreenManager.genCollectContractList())));
                    // A success reply must include both orgs and depts, because they are iterated
                    // directly.
                    for (DeptUserOrgVo.OrgVo org : book.getOrgs()) {
                        items.add(new ContractItemViewModel(this, R.layout.item_contract_logo, org.getOrgShortName(), org.getOrgFullName(), null));
                    }
                    // Separates organisation rows from department rows and carries no action.
                    items.add(new ContractItemViewModel(this, R.layout.item_tag_header, getApplication().getString(R.string.contract_dept), null, null));
                    for (DeptUserOrgVo.DeptVo dept : book.getDepts()) {
                        items.add(ContractItemViewModel.dept(this, R.layout.item_tag, dept));
                    }
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
