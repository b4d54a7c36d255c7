package com.tordaTra.portal.ui.msg;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.fastjson.JSON;
import com.tordaTra.portal.bean.vo.PushMsgVo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonUtils;
import unnamed.MsgDetailClickEvent;
import unnamed.ViVhRepository;

public class MsgDetailContentModel extends BaseViewModel<ViVhRepository> {
    public MsgDetailContentModel(Application application, ViVhRepository repository) {
        super(application, repository);
    }
    public ObservableField<PushMsgVo> msg = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> dateText = new ObservableField<>();
    public ObservableField<String> senderText = new ObservableField<>();
    public ObservableField<Integer> urlVisibility = new ObservableField<>();

    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
           PushMsgVo pushMsgVo = msg.get();
           EventBus.getDefault().post(new MsgDetailClickEvent(pushMsgVo));
        }
    });

    public void setParam(String param){
        PushMsgVo pushMsgVo = JSON.parseObject(param, PushMsgVo.class);
        title.set(pushMsgVo.getTransmission().getTitle());
        String content = pushMsgVo.getTransmission().getContent();
        msg.set(pushMsgVo);
        String date = CommonUtils.getDate(pushMsgVo.getDate());
        dateText.set("发送时间："+date);
        if (!TextUtils.isEmpty(pushMsgVo.getSender())){
            senderText.set("发送人："+pushMsgVo.getSender());
        }else{
            senderText.set("发送人：");
        }
        this.content.set(content);
        if (!TextUtils.isEmpty(pushMsgVo.getTransmission().getUrl())){
            urlVisibility.set(View.VISIBLE);
        }else{
            urlVisibility.set(View.GONE);
        }
    }
}
