/*
 * Manages the list of selectable servers. It rebuilds one SetServerItemViewModel per stored
 * server, with ApiConstants.DEFAULT_SERVER always first, and each item is built with this view
 * model. It mirrors the repository's current server in currentServer and switches an edit mode on
 * and off. Selecting a server adds a trailing slash if needed, saves it, updates ApiConstants'
 * base URL and exits the application 200 ms later. Removing the current server clears the saved
 * value and resets the base URL from the repository.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import unnamed.ApiConstants;
import unnamed.SetServerItemViewModel;
import unnamed.ViVhRepository;

public class SetServerViewModel extends BaseViewModel<ViVhRepository> {

    public ObservableField<String> currentServer = new ObservableField<>();

    public ObservableList<SetServerItemViewModel> serverItems = new ObservableArrayList<>();

    public ObservableField<Boolean> editMode = new ObservableField<>(false);

    public BindingCommand toggleEditCommand;
    public BindingCommand cancelEditCommand;

    public SetServerViewModel(@NonNull Application application, ViVhRepository model) {
        super(application, model);
        toggleEditCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // FALSE.equals(get) flips false to true and true to false. A null value gives
                // false, so null counts as on.
                editMode.set(Boolean.FALSE.equals(editMode.get()));
            }
        });
        cancelEditCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                editMode.set(false);
            }
        });
        // 清空当前服务器的命令，创建后未被引用
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                currentServer.set("");
            }
        });
        itemBinding = ItemBinding.of(new OnItemBind<ItemViewModel>() {
            @Override
            public void onItemBind(ItemBinding itemBinding, int position, ItemViewModel item) {
                // Every row uses the same layout and variable id 2, whatever its position or type.
                itemBinding.set(2, R.layout.item_set_server);
            }
        });
        // currentServer is set before the first initItem call, so the items are built while the
        // current server is already known.
        currentServer.set(model.getCurrServer());
        initItem();
    }

    public void initItem() {
        // Clearing first keeps repeated calls, such as the ServerRefreshEvent handler, from
        // duplicating rows.
        serverItems.clear();
        List<String> servers = model.getServers();
        // The default is prepended to the list returned by getServers itself, and both branches
        // leave it at index 0. For example, [a, b] becomes [DEFAULT, a, b], and [] becomes
        // [DEFAULT].
        if (!servers.isEmpty()) {
            servers.add(0, ApiConstants.DEFAULT_SERVER);
        } else {
            servers.add(ApiConstants.DEFAULT_SERVER);
        }
        for (String server :
                servers) {
            SetServerItemViewModel item = new SetServerItemViewModel(this, server);
            serverItems.add(item);
        }
    }

    public ItemBinding<ItemViewModel> itemBinding;

    public void removeItem(String server) {
        // If the repository reports nothing removed, the list and the current server are left
        // unchanged.
        if (!model.removeServer(server)) {
            return;
        }
        // The scan runs backwards and stops at the first match, so at most one row is removed per
        // call.
        for (int i = serverItems.size() - 1; i >= 0; i--) {
            SetServerItemViewModel item = serverItems.get(i);
            if (item.server.equals(server)) {
                serverItems.remove(i);
                // Objects.equals tolerates a null currentServer. Only removing the active server
                // resets it.
                if (Objects.equals(currentServer.get(), item.server)) {
                    model.setCurrServer("");
                    currentServer.set("");
                    ApiConstants.setBaseUrl(model.getCurrServer());
                }
                break;
            }
        }
    }

    public void setCurrentItem(String server) {
        if (server.equals(currentServer.get())) {
            return;
        }
        if (!server.endsWith("/")) {
            server += "/";
        }
        model.setCurrServer(server);
        ToastUtils.showShort(R.string.setted);
        editMode.set(false);
        currentServer.set(server);
        // The static BASE_URL is updated along with the saved value, so anything that reads it
        // before the exit sees the new server.
        ApiConstants.setBaseUrl(server);
        // The exit runs 200 ms later on the main thread. The timer's disposable is passed to
        // addSubscribe(...).
        addSubscribe(Flowable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        ViVhApplication.exit();
                    }
                }));
    }
}
