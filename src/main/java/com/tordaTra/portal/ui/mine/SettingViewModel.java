/*
 * Four click commands: two navigate through ScreenManager screens, one empties the app's cache
 * directory and one logs out.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.CommonUtils;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * Backs the setting screen: change password, version update, clearing the cache and logout.
 */
public class SettingViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * The password screen comes from a static generator, while the update screen comes from the
     * ScreenManager instance.
     */
    public BindingCommand pwdClick = new BindingCommand(() -> ViVhApplication.navigateTo(ScreenManager.genPwdScreen()));
    public BindingCommand updateClick = new BindingCommand(() -> ViVhApplication.navigateTo(ScreenManager.getInstance().getUpdateScreen()));
    public BindingCommand clearClick = new BindingCommand(() -> {
        // Deletes under getCacheDir(), the app's internal cache; the toast is shown without
        // checking the outcome of the deletion.
        CommonUtils.deleteFile(getApplication().getCacheDir());
        ToastUtils.showShort(R.string.clear_success);
    });
    public BindingCommand logoutClick = new BindingCommand(() -> CommonUtils.logout(model));

    public SettingViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }
}
