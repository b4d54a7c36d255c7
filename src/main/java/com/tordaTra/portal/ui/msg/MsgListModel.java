package com.tordaTra.portal.ui.msg;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.PushMsgListItemDataVo;
import com.tordaTra.portal.bean.vo.PushMsgListItemVoNew;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.ApiConstants;
import unnamed.CommonUtils;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * The message groups (item_msg_list) with their unread counts; unreadTotal is their sum.
 */
public class MsgListModel extends BaseViewModel<ViVhRepository> {
    public ObservableList<Item> items = new ObservableArrayList<>();
    public ItemBinding<Item> itemBinding = ItemBinding.of(2, R.layout.item_msg_list);
    /**
     * Has no value until the first successful query, and it is set only after the whole list has
     * been summed.
     */
    public MutableLiveData<Integer> unreadTotal = new MutableLiveData<>();

    public MsgListModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public void queryMsgListNew() {
        addSubscribe(model.getMsgListNew(model.getUserInfo().getUpcUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (!resp.success() || resp.getData() == null || resp.getData().getData_0() == null) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    // Cleared only after the response is checked, so a failed query keeps the old
                    // rows.
                    items.clear();
                    int total = 0;
                    for (PushMsgListItemVoNew group : resp.getData().getData_0()) {
                        items.add(new Item(this, group));
                        // Counts arrive as strings: three groups with "3", "0" and "5" give 8. A
                        // non-numeric count throws NumberFormatException, and unreadTotal is then
                        // not updated.
                        total += Integer.parseInt(group.getTotalMsgCount());
                    }
                    unreadTotal.setValue(total);
                }, Throwable::printStackTrace));
    }

    public void allRead() {
        addSubscribe(model.allRead(model.getUserInfo().getUpcUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.success()) {
                        queryMsgListNew();
                    } else {
                        CommonUtils.processErr(resp, model);
                    }
                }, Throwable::printStackTrace));
    }

    /** A message group; a tap opens its to-do entries (todoFlag 1) or its messages. */
    public static class Item extends ItemViewModel<MsgListModel> {
        public PushMsgListItemVoNew entity;
        public String logo;
        public BindingCommand itemClick = new BindingCommand(() -> {
            PushMsgListItemDataVo group = entity.getMsgGroup();
            ViVhApplication.navigateTo(entity.getTodoFlag() == 1
                    ? ScreenManager.genMsgListScreen(1, group.getSid(), group.getMsgGroupName())
                    : ScreenManager.genMsgDetailScreen(entity.getTodoFlag(), group.getSid(), group.getMsgGroupName(), null));
        });

        public Item(MsgListModel viewModel, PushMsgListItemVoNew entity) {
            super(viewModel);
            this.entity = entity;
            // A logo path "g.png" becomes FILE_BASE_URL + "/g.png".
            logo = ApiConstants.FILE_BASE_URL + "/" + entity.getMsgGroup().getMsgGroupLogo();
        }
    }
}
