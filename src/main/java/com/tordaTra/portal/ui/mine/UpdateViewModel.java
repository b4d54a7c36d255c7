/*
 * getUpdateInfo fetches the release for the user's UpcUserId and stores it on the application
 * object. It then fills items with four text rows: current version, release version, release time
 * and remark. Finally it compares this build's versionName against the release with isNewest to
 * pick the state text, and the update layout binds both fields.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.VersionVo;

import io.reactivex.rxjava3.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * Backs the update screen: the newest version from the server, its rows, and whether this build
 * is the newest.
 */
public class UpdateViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableArrayList<String> items = new ObservableArrayList<>();
    public ItemBinding<String> itemBinding = ItemBinding.of(2, R.layout.item_update_item);
    public ObservableField<String> state = new ObservableField<>("");

    public UpdateViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public void getUpdateInfo() {
        addSubscribe(model.getUpdateInfo(model.getUserInfo().getUpcUserId()).compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<EasyInfo.EasyResp<VersionVo>>) resp -> {
                    if (!resp.success()) {
                        CommonUtils.processErr(resp, model);
                        return;
                    }
                    VersionVo version = resp.getData().getData_0();
                    ViVhApplication.getApp().setReleaseVersion(version);
                    // Stays empty if the lookup of this app's own package fails.
                    String current = "";
                    try {
                        // Flags 0 ask only for the basic PackageInfo; versionName is the version
                        // name from this app's manifest.
                        current = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Cleared before refilling, so a repeated call does not stack rows; the order
                    // of the four adds is the order shown on screen.
                    items.clear();
                    items.add(getApplication().getString(R.string.version_current, current));
                    items.add(getApplication().getString(R.string.version_release, version.getReleaseVersion()));
                    items.add(getApplication().getString(R.string.version_time, version.getReleaseTime()));
                    items.add(getApplication().getString(R.string.version_remark, version.getRemark()));
                    // Example: current "1.2.9" against release "1.3" gives false, so the
                    // update_new text is shown, while "1.3.0" against "1.3" gives true.
                    state.set(getApplication().getString(isNewest(current, version.getReleaseVersion()) ? R.string.update_newest : R.string.update_new));
                }, (Consumer<Throwable>) throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    /**
     * Compares the dotted parts as numbers, a missing part counting 0: "1.10" is newer than "1.9",
     * and "1.0" is as new as "1".
     */
    static boolean isNewest(String current, String release) {
        String[] ours = current.split("\\.");
        String[] theirs = release.split("\\.");
        // Runs to the length of the longer array; the shorter side contributes 0 past its end.
        for (int i = 0; i < Math.max(ours.length, theirs.length); i++) {
            // Each part must parse as an int; a non-numeric part such as "2-beta" makes parseInt
            // throw NumberFormatException.
            int a = i < ours.length ? Integer.parseInt(ours[i]) : 0;
            int b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
            if (a != b) {
                // The first differing part decides, so a build ahead of the release also counts as
                // newest.
                return a > b;
            }
        }
        // Every part is equal, so the versions match and this build counts as the newest.
        return true;
    }
}
