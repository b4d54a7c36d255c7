/*
 * Builds every screen's view model from one process-wide factory that pairs the Application with a
 * single shared ViVhRepository. getInstance lazily creates the factory with double-checked
 * locking, and create matches the requested class against a fixed chain of view model types,
 * passing the same application and repository to each one it constructs. destroyInstance and
 * resetInstance drop or swap the cached factory, so view models created afterwards see the new
 * repository while earlier ones keep the old one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.contract.CollectContractListViewModel;
import com.tordaTra.portal.ui.contract.ContractDetailListViewModel;
import com.tordaTra.portal.ui.contract.ContractListViewModel;
import com.tordaTra.portal.ui.contract.PersonViewModel;
import com.tordaTra.portal.ui.contract.SearchPersonViewModel;
import com.tordaTra.portal.ui.dashboard.DashboardViewModel;
import com.tordaTra.portal.ui.home.HomeViewModel;
import com.tordaTra.portal.ui.home.SearchViewModel;
import com.tordaTra.portal.ui.login.fragments.AddServerViewModel;
import com.tordaTra.portal.ui.login.fragments.LoginViewModel;
import com.tordaTra.portal.ui.login.fragments.RegisterViewModel;
import com.tordaTra.portal.ui.login.fragments.SearchCompanyViewModel;
import com.tordaTra.portal.ui.login.fragments.SetOutPermissionViewModel;
import com.tordaTra.portal.ui.login.fragments.SetServerViewModel;
import com.tordaTra.portal.ui.mine.ChangePwdViewModel;
import com.tordaTra.portal.ui.mine.MineViewModel;
import com.tordaTra.portal.ui.mine.MyInfoViewModel;
import com.tordaTra.portal.ui.mine.ReportViewModel;
import com.tordaTra.portal.ui.mine.SettingViewModel;
import com.tordaTra.portal.ui.mine.UpdateViewModel;
import com.tordaTra.portal.ui.mine.WorkOrderModel;
import com.tordaTra.portal.ui.msg.GroupMsgListModel;
import com.tordaTra.portal.ui.msg.MsgDetailContentModel;
import com.tordaTra.portal.ui.msg.MsgDetailListModel;
import com.tordaTra.portal.ui.msg.MsgDetailModel;
import com.tordaTra.portal.ui.msg.MsgListModel;

public class AppViewModelFactory implements ViewModelProvider.Factory {

    /**
     * volatile makes the fully constructed factory visible to threads that read it outside the
     * lock in getInstance; the lint suppression is needed because the static field holds an
     * Application, which is a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppViewModelFactory INSTANCE;

    /**
     * Both fields are passed unchanged into each view model built by create, so all of them share
     * one application and one repository.
     */
    public final Application mApplication;
    public final ViVhRepository mRepository;

    /**
     * Only the application passed on the first call, or on the first call after destroyInstance,
     * is kept; later arguments are ignored while an instance exists.
     */
    public static AppViewModelFactory getInstance(Application application) {

        // The unlocked check avoids synchronizing on every call once the factory exists; the
        // second check inside the lock stops two threads that both saw null from building two
        // factories.
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    // The repository comes from Injection rather than from the caller, unlike
                    // resetInstance.
                    INSTANCE = new AppViewModelFactory(application, Injection.provideVivhRepository());
                }
            }
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application, ViVhRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    /**
     * A new view model is built on every call; keeping it across configuration changes is left to
     * the ViewModelProvider that invokes this factory.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true when the listed class equals modelClass or extends it, so
        // branches are tried in order and the first match wins: a request for a shared superclass
        // gets the earliest listed subclass.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) (new LoginViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) (new SearchViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) (new MineViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(UpdateViewModel.class)) {
            return (T) (new UpdateViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(WorkOrderModel.class)) {
            return (T) (new WorkOrderModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(DashboardViewModel.class)) {
            return (T) (new DashboardViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(MsgDetailModel.class)) {
            return (T) (new MsgDetailModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(SearchCompanyViewModel.class)) {
            return (T) (new SearchCompanyViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) (new HomeViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(MsgListModel.class)) {
            return (T) (new MsgListModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(GroupMsgListModel.class)) {
            return (T) (new GroupMsgListModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(ContractListViewModel.class)) {
            return (T) (new ContractListViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(ContractDetailListViewModel.class)) {
            return (T) (new ContractDetailListViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(PersonViewModel.class)) {
            return (T) (new PersonViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(SearchPersonViewModel.class)) {
            return (T) (new SearchPersonViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(ChangePwdViewModel.class)) {
            return (T) (new ChangePwdViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(CollectContractListViewModel.class)) {
            return (T) (new CollectContractListViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(RegisterViewModel.class)) {
            return (T) (new RegisterViewModel(mApplication, mRepository));
        } else if (modelClass.isAssignableFrom(SetOutPermissionViewModel.class)) {
            return (T) (new SetOutPermissionViewModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(SetServerViewModel.class)) {
            return (T) (new SetServerViewModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(AddServerViewModel.class)) {
            return (T) (new AddServerViewModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(SettingViewModel.class)) {
            return (T) (new SettingViewModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(MyInfoViewModel.class)) {
            return (T) (new MyInfoViewModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(MsgDetailListModel.class)) {
            return (T) (new MsgDetailListModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(MsgDetailContentModel.class)) {
            return (T) (new MsgDetailContentModel(mApplication, mRepository));
        }else if (modelClass.isAssignableFrom(ReportViewModel.class)) {
            return (T) (new ReportViewModel(mApplication, mRepository));
        }
        // Reached when modelClass matches no branch, so any view model type not added above fails
        // here with its class name in the message.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    /**
     * Clears the cached instance so the next {@link #getInstance} call creates a new one.
     */
    public static void destroyInstance() {
        // Factories already handed out, and the view models they built, keep the old repository;
        // only the next getInstance call picks a new one from Injection.
        INSTANCE = null;
    }

    /**
     * Replaces the cached factory outright, with no lock or null check, using the caller's
     * repository instead of Injection's; later getInstance calls return this one.
     */
    public static AppViewModelFactory resetInstance(ViVhApplication viVhApplication, ViVhRepository vmRepository) {
        INSTANCE = new AppViewModelFactory(viVhApplication, vmRepository);
        return INSTANCE;
    }

    public Application getApplication() {
        return mApplication;
    }

    public ViVhRepository getRepository() {
        return mRepository;
    }
}
