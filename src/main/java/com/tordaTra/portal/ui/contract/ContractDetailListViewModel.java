/*
 * load fetches the organisation framework for one sid and replaces items with department rows
 * first, then person rows. Department rows use the head layout and open their own list. Person
 * rows use the data layout. A failed status goes to CommonUtils.processErr and leaves the rows
 * unchanged, and a thrown error shows as a toast.
 */
package com.tordaTra.portal.ui.contract;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * One department (or organisation) by sid: its sub-departments, then its people.
 */
public class ContractDetailListViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableList<ContractItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<ContractItemViewModel> itemBinding = ContractItemViewModel.itemBinding();

    public ContractDetailListViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public void load(String sid) {
        addSubscribe(model.getOrgFramework(sid)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<DeptUserOrgVo>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // A success reply must carry data and data_0, because they are read without a
                    // check.
                    DeptUserOrgVo book = resp.getData().getData_0();
                    // Cleared only after the status check, so a failure keeps the last good list.
                    items.clear();
                    // Either list can be missing, and a missing list adds no rows. For example, a
                    // department with no sub-departments shows only its people.
                    if (book.getDepts() != null) {
                        for (DeptUserOrgVo.DeptVo dept : book.getDepts()) {
                            items.add(ContractItemViewModel.dept(this, R.layout.item_contract_detail_head, dept));
                        }
                    }
                    if (book.getUsers() != null) {
                        for (DeptUserOrgVo.UserVo user : book.getUsers()) {
                            items.add(ContractItemViewModel.person(this, R.layout.item_contract_detail_data, user));
                        }
                    }
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
