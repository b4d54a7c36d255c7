package com.tordaTra.portal.ui.login.fragments;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.AddServerSuccessEvent;
import unnamed.ViVhRepository;

public class AddServerViewModel extends BaseViewModel<ViVhRepository> {
    public ObservableField<String> serverAddress = new ObservableField<>();

    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // isEmpty is true both for a field that was never set (null) and for the empty string
            // left by clearCommand.
            if (TextUtils.isEmpty(serverAddress.get())) {
                ToastUtils.showShort(R.string.input_server_tip);
                return;
            }
            if(!serverAddress.get().startsWith("http://") &&  !serverAddress.get().startsWith("https://")){
                ToastUtils.showShort("服务器地址需要以http://或https://开头");
                return;
            }


           boolean result =  model.addServer(serverAddress.get().endsWith("/") ? serverAddress.get() : serverAddress.get() + "/");
           if(result){
               EventBus.getDefault().post(new AddServerSuccessEvent());
               ViVhApplication.exit();
           }else{
               ToastUtils.showShort(R.string.list_contains_server);
           }
        }
    });

    public BindingCommand clearCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Sets an empty string rather than null, and confirm treats both as empty.
            serverAddress.set("");
        }
    });

    public AddServerViewModel(@NonNull Application application, ViVhRepository repository) {
        super(application, repository);
    }
}
