/*
 * Drives a company search list. searchCommand sends the current keyword to one of two repository
 * searches, chosen by outside, fetches on an io thread and rebuilds items on the main thread. Each
 * result becomes an Item that holds a reference back to this ViewModel, so a tapped row can reach
 * the repository, store its company, post CompanyEvent on EventBus and call
 * ViVhApplication.exit().
 */
package com.tordaTra.portal.ui.login.fragments;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.SearchCompanyVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.greenrobot.eventbus.EventBus;

import unnamed.CompanyEvent;
import unnamed.ViVhRepository;

/**
 * Searches the companies by name (the outside ones when outside is set); picking one keeps it as
 * the company, posts CompanyEvent and goes back.
 */
public class SearchCompanyViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * Read each time searchCommand runs, so it only has to be set before the first search;
     * SearchOutCompanyFragment sets it right after the ViewModel is created.
     */
    public boolean outside;
    public ObservableField<String> keyword = new ObservableField<>("");
    public ObservableList<Item> items = new ObservableArrayList<>();
    /**
     * Binding variable id 2 must match the variable that the item_search_company layout declares
     * for its Item.
     */
    public ItemBinding<Item> itemBinding = ItemBinding.of(2, R.layout.item_search_company);
    public BindingCommand searchCommand = new BindingCommand(() -> addSubscribe(
            (outside ? model.searchOutCompany(keyword.get()) : model.searchCompany(keyword.get()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        // The list is cleared before the checks, so a failed search shows an empty
                        // list and not the previous results.
                        items.clear();
                        // An unsuccessful response counts as a failure, and so does a missing data
                        // wrapper or result list; in each case the server's message is toasted.
                        if (!resp.success() || resp.getData() == null || resp.getData().getData_0() == null) {
                            ToastUtils.showShort(resp.getMsg());
                            return;
                        }
                        for (SearchCompanyVo company : resp.getData().getData_0()) {
                            items.add(new Item(this, company));
                        }
                    }, throwable -> ToastUtils.showShort(throwable.getMessage()))));

    public SearchCompanyViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    /** A row of the result: its company; a tap picks it. */
    public static class Item extends ItemViewModel<SearchCompanyViewModel> {
        public SearchCompanyVo company;
        public BindingCommand itemClick = new BindingCommand(() -> {
            // The company is stored before CompanyEvent is posted, so handlers of the event that
            // read the repository see the new choice.
            viewModel.model.setCompany(company);
            EventBus.getDefault().post(new CompanyEvent());
            ViVhApplication.exit();
        });

        public Item(@NonNull SearchCompanyViewModel viewModel, SearchCompanyVo company) {
            super(viewModel);
            this.company = company;
        }
    }
}
