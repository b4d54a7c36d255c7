/*
 * Loads the home screen's data through one generic call helper, which schedules each repository
 * request, hands getData().getData_0() to a callback on success, and otherwise passes the response
 * to CommonUtils.processErr. getHomeContent stores the server groups via HomeDataUtils, rebuilds
 * homeWgts from them, and then chains getToDoCount. That count step writes onto the same HomeWgtVo
 * objects and then signals hasUnreadUpdate. getPermissions sets currentWgt and permissions before
 * raising permissionsLoaded, so observers read both fields after that signal.
 */
package com.tordaTra.portal.ui.home;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.AppUnreadVo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;
import com.tordaTra.portal.bean.vo.LoginVo;
import com.tordaTra.portal.bean.vo.PermissionVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.CommonUtils;
import unnamed.HomeDataUtils;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * Home: the applet grid (server groups kept in the repository, laid out by HomeDataUtils) with
 * to-do counts, the banner, and the permissions fetched before a mini-program opens.
 */
public class HomeViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableList<HomeWgtVo> homeWgts = new ObservableArrayList<>();
    /**
     * Null until the first load; it is set once and never recomputed, which is how the
     * single-applet check runs only the first time.
     */
    public MutableLiveData<Boolean> singleAppletFlag = new MutableLiveData<>();
    public MutableLiveData<String> bannerPathLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> permissionsLoaded = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasUnreadUpdate = new MutableLiveData<>();
    /**
     * Set before the permission request, so it names the applet that the loaded permissions belong
     * to.
     */
    public HomeWgtVo currentWgt;
    public List<PermissionVo> permissions = new ArrayList<>();
    public BindingCommand searchCommand = new BindingCommand(() -> ViVhApplication.navigateTo(ScreenManager.getInstance().getSearchScreen()));

    public HomeViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public ViVhRepository getModel() {
        return model;
    }

    public LoginVo getLoginData() {
        return model.getUserInfo();
    }

    public void getPermissions(HomeWgtVo wgt, String appId) {
        currentWgt = wgt;
        call(model.appletPermissions(appId), data -> {
            // Replaces the list as a whole before the event fires, so an observer woken by
            // permissionsLoaded reads the new list.
            permissions = data;
            permissionsLoaded.setValue(true);
        });
    }

    /**
     * Lays out the server's groups; the first time, a home with one applet opens it at once.
     */
    public void getHomeContent() {
        String userId = model.getCurrentLoginSetting().getLoginId();
        call(model.homeContent(userId), data -> {
            // Saved first because processHomeData reads the groups back from the repository, not
            // from data.
            HomeDataUtils.saveHomeData(model, data);
            homeWgts.clear();
            homeWgts.addAll(HomeDataUtils.processHomeData(model));
            if (singleAppletFlag.getValue() == null) {
                int applets = 0;
                for (HomeWgtVo wgt : homeWgts) {
                    // Counts entries that are not view type 2 and have an applet name; e.g. one
                    // type-2 entry plus one named applet of another type gives 1, so the flag
                    // becomes true.
                    applets += wgt.getViewType() != 2 && wgt.getAppletName() != null ? 1 : 0;
                }
                singleAppletFlag.setValue(applets == 1);
            }
            // Chained after the grid is rebuilt, because setToDoCount only marks widgets already
            // in homeWgts.
            getToDoCount();
        });
    }

    /** The applets' to-do counts, shown on their cells. */
    public void getToDoCount() {
        call(model.getToDoCount(model.getCurrentLoginSetting().getLoginId()), this::setToDoCount);
    }

    private void setToDoCount(List<AppUnreadVo> counts) {
        for (AppUnreadVo count : counts) {
            for (HomeWgtVo wgt : homeWgts) {
                // Matches by applet id across every widget, so an applet listed twice gets the
                // count on both, and a count with no matching widget is ignored.
                if (count.getAppletId().equals(wgt.getAppletId())) {
                    wgt.setToDoCount(count.getToDoCount());
                    wgt.setShowToDoCount(count.getToDoCount() == 0 ? "" : count.getToDoCount() > 99 ? "99+" : String.valueOf(count.getToDoCount()));
                }
            }
        }
        // Fired after every count response, even an empty one; changing fields on items inside
        // homeWgts does not notify the list, so this is the signal to redraw.
        hasUnreadUpdate.setValue(true);
    }

    public void bannerPath() {
        call(model.bannerPath(), bannerPathLive::setValue);
    }

    /**
     * Used by every request here: onData receives only the payload, on the thread chosen by
     * schedulersTransformer, and the subscription is registered with addSubscribe.
     */
    private <T> void call(Observable<EasyInfo.EasyResp<T>> request, io.reactivex.rxjava3.functions.Consumer<T> onData) {
        Observable<EasyInfo.EasyResp<T>> observable = request.compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer());
        addSubscribe(observable.subscribe(resp -> {
            if (resp.success()) {
                onData.accept(resp.getData().getData_0());
            } else {
                CommonUtils.processErr(resp, model);
            }
        }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
