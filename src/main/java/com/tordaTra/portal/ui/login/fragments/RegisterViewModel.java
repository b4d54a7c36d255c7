/*
 * Backs the registration form: the fields are two-way bound, and the commands either raise
 * LiveData events for the screen (gender picker, privacy text, already-registered prompt) or send
 * requests through one call helper. That helper runs the request on the io scheduler, delivers on
 * the main thread, and sorts the answer three ways. Success runs the given action, the REGISTERED
 * status raises duplicateEvent, and anything else toasts the server's message. The company is read
 * from the repository when register runs, not kept here.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.SearchCompanyVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * Registers an outside person: name, id number, phone (the account), gender and company. The code
 * is sent to the phone with a countdown; a phone or id number already registered asks to update.
 */
public class RegisterViewModel extends BaseViewModel<ViVhRepository> {
    /** The server's answer to a phone or id number that is already registered. */
    private static final String REGISTERED = "2";
    public ObservableField<Boolean> sendCodeEnabled = new ObservableField<>(true);
    /**
     * Set to false after the code is sent successfully; that is the signal the screen gets to
     * start its countdown.
     */
    public MutableLiveData<Boolean> countdownFinished = new MutableLiveData<>();
    public MutableLiveData<Boolean> registerSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> genderPickerEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> privacyEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> duplicateEvent = new MutableLiveData<>();
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> idNumber = new ObservableField<>("");
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> genderText = new ObservableField<>("");
    public ObservableField<String> companyName = new ObservableField<>("");
    /**
     * Starts at 0 and is only read here; each register request carries its current value.
     */
    public ObservableField<Integer> updateFlag = new ObservableField<>(0);
    /**
     * Null until a gender is picked; register sends whatever it holds.
     */
    public String genderIndex;
    /**
     * The code goes to the typed phone number, the same username that becomes the account.
     */
    public BindingCommand sendCodeCommand = new BindingCommand(() -> call(model.sendMsg(username.get()), () -> countdownFinished.setValue(false)));
    public BindingCommand genderCommand = new BindingCommand(() -> genderPickerEvent.setValue(true));
    public BindingCommand companyCommand = new BindingCommand(() -> ViVhApplication.navigateTo(ScreenManager.genOutCompanyScreen()));
    public BindingCommand privacyCommand = new BindingCommand(() -> privacyEvent.setValue(true));
    public BindingCommand registerCommand = new BindingCommand(this::register);
    /**
     * The update button runs exactly the same request; only updateFlag's value tells the two
     * apart.
     */
    public BindingCommand updateCommand = registerCommand;

    public RegisterViewModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }

    public SearchCompanyVo getCompany() {
        return model.getCompany();
    }

    private void register() {
        // With no company chosen, the org sid is null rather than an error; getCompany is called
        // twice and reads the repository each time.
        String orgSid = getCompany() == null ? null : getCompany().getSid();
        // The fourth argument is always null here.
        call(model.register(name.get(), idNumber.get(), username.get(), null, orgSid, genderIndex, updateFlag.get()), () -> registerSuccess.setValue(true));
    }

    private void call(Observable<EasyInfo.EasyResp<Void>> request, Runnable onSuccess) {
        addSubscribe(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.success()) {
                onSuccess.run();
            } else if (REGISTERED.equals(resp.getStatus())) {
                duplicateEvent.setValue(true);
            } else {
                ToastUtils.showShort(resp.getMsg());
            }
        }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }
}
