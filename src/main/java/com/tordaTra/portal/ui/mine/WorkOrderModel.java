/*
 * getWorkGroups loads the home content for the user's UpcUserId. It turns each returned HomeVo
 * into a WorkGroupVo titled with its group name, keeping the server's order. groups is bound
 * through item_work_group, so the screen follows each clear and add.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import com.alibaba.fastjson.JSON;
import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.HomeVo;
import com.tordaTra.portal.bean.vo.WorkGroupVo;
import com.tordaTra.portal.bean.vo.WorkItemVo;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * Backs the work order screen: the user's workstand groups, each with its applets as work items.
 */
public class WorkOrderModel extends BaseViewModel<ViVhRepository> {
    public ObservableArrayList<WorkGroupVo> groups = new ObservableArrayList<>();
    public ItemBinding<WorkGroupVo> itemBinding = ItemBinding.of(2, R.layout.item_work_group);

    public WorkOrderModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public void getWorkGroups() {
        addSubscribe(model.homeContent(model.getUserInfo().getUpcUserId()).compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<List<HomeVo>>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // Cleared only after a successful response, so a failed reload leaves the
                    // previous groups on screen.
                    groups.clear();
                    for (HomeVo home : resp.getData().getData_0()) {
                        WorkGroupVo group = new WorkGroupVo();
                        group.setTitle(home.getGroupName());
                        // The applet list is converted by a fastjson round trip: serialized to
                        // JSON text, then parsed as WorkItemVo. Fields are therefore matched by
                        // their JSON names, and any fields WorkItemVo lacks are dropped.
                        group.setItems(JSON.parseArray(JSON.toJSONString(home.getAppletList()), WorkItemVo.class));
                        groups.add(group);
                    }
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
