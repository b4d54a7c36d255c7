/*
 * Live applet search: a callback on searchText calls search on every change, so each change of the
 * text issues a request. Empty text clears the list at once and sends no request. Otherwise a
 * successful response replaces items with one ItemModel per applet, bound with the
 * item_home_content_grid layout. Each ItemModel's click puts its applet on openApplet, which
 * SearchFragment observes.
 */
package com.tordaTra.portal.ui.home;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * Applet search: each change of the typed name asks the server for the applets whose name holds
 * it; a tapped result goes to openApplet.
 */
public class SearchViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableField<String> searchText = new ObservableField<>("");
    public ObservableList<ItemModel> items = new ObservableArrayList<>();
    /**
     * Uses the same grid cell layout as home; the first argument is the layout's binding variable
     * id.
     */
    public ItemBinding<ItemModel> itemBinding = ItemBinding.of(2, R.layout.item_home_content_grid);
    /**
     * An event rather than state, so returning to the screen does not reopen the last applet.
     */
    public SingleLiveEvent<HomeWgtVo> openApplet = new SingleLiveEvent<>();

    public SearchViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
        // Registered in the constructor, so text bound from the input triggers a search without
        // any command.
        searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                search(searchText.get());
            }
        });
    }

    public void search(String name) {
        // This also drops results for the previous text; e.g. deleting the last letter empties the
        // list.
        if (TextUtils.isEmpty(name)) {
            items.clear();
            return;
        }
        io.reactivex.rxjava3.core.Observable<EasyInfo.EasyResp<List<HomeWgtVo>>> observable = model.searchApp(name)
                .compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer());
        // Each successful response replaces the whole list, while a failed one keeps the old
        // results.
        addSubscribe(observable.subscribe(resp -> {
            if (!resp.success()) {
                CommonUtils.processErr(resp, model);
            } else {
                items.clear();
                for (HomeWgtVo wgt : resp.getData().getData_0()) {
                    items.add(new ItemModel(this, wgt));
                }
            }
        }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    public static class ItemModel extends ItemViewModel<SearchViewModel> {
        public final HomeWgtVo wgt;
        public final BindingCommand clickCommand;

        public ItemModel(SearchViewModel viewModel, HomeWgtVo wgt) {
            super(viewModel);
            this.wgt = wgt;
            // The click captures its own wgt, so each row sends the applet it was built for.
            clickCommand = new BindingCommand(() -> viewModel.openApplet.setValue(wgt));
        }
    }
}
