/*
 * Holds the search-bar state of the message detail screen. title is the bound input text.
 * textChangeCommand shows the clear button for non-empty text and passes every text on to
 * searchText for an observer. clearCommand empties title, and refreshClearCommand works out the
 * clear button again from title.
 */
package com.tordaTra.portal.ui.msg;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import unnamed.ViVhRepository;

public class MsgDetailModel extends BaseViewModel<ViVhRepository> {


    public ObservableField<String> title = new ObservableField<>("");
    /**
     * Set to 0 in the constructor.
     */
    public SingleLiveEvent<Integer> unreadCount = new SingleLiveEvent();
    public ObservableField<Integer> clearVisibility = new ObservableField<>(View.GONE);
    public SingleLiveEvent<String> searchText = new SingleLiveEvent();

    /**
     * 根据输入内容切换清除按钮的显示
     */
    public BindingCommand refreshClearCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the same rule as textChangeCommand, but reads the current title instead of a
            // passed text.
            if (TextUtils.isEmpty(title.get())) {
                clearVisibility.set(View.GONE);
            } else {
                clearVisibility.set(View.VISIBLE);
            }
        }
    });
    public BindingCommand<String> textChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String item) {
            if (TextUtils.isEmpty(item)) {
                clearVisibility.set(View.GONE);
            } else {
                clearVisibility.set(View.VISIBLE);
            }
            // Emitted for every change, including an empty text after clearing.
            searchText.setValue(item);
        }
    });

    /**
     * 清空输入内容
     */
    public BindingCommand clearCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            title.set("");
            // ObservableField.set does not notify when the value is unchanged, so notifyChange
            // makes sure bound views update even when title was already empty.
            title.notifyChange();
        }
    });


    /**
     * 构造方法
     */
    public MsgDetailModel(@NonNull Application application, ViVhRepository model) {
        super(application, model);


        unreadCount.setValue(0);

    }


}
