package com.tordaTra.portal.ui.msg;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.PushGroupItemDetailVo;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.ApiConstants;
import unnamed.CommonUtils;
import unnamed.GroupMsgItemModel;
import unnamed.ViVhRepository;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import io.reactivex.rxjava3.functions.Consumer;
import androidx.databinding.ObservableList;

public class GroupMsgListModel extends BaseViewModel<ViVhRepository> {
    public String groupSid = "";
    public ObservableField<Boolean> loading = new ObservableField<>(false);
    public ObservableField<Integer> emptyVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<Integer> listVisibility = new ObservableField<>(View.GONE);
    public int todoFlag = 0;

    public void queryTodoGroupMsgList(String msgGroupSid){
        groupSid = msgGroupSid;
        items.clear();
        loading.set(true);
        model.getTodoGroupMsgList(msgGroupSid)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<EasyInfo.EasyResp<List<PushGroupItemDetailVo>>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<List<PushGroupItemDetailVo>> resp) throws Throwable {
                       loading.set(false);
                       if (resp.success() && resp.getData()!=null && resp.getData().getData_0()!=null){
                           List<PushGroupItemDetailVo> data = resp.getData().getData_0();
                           List<GroupMsgItemModel> list = new ArrayList<>();
                           for (PushGroupItemDetailVo pushMsgVo : data) {
                               pushMsgVo.getInvokePush().setMsgGroupLogo(ApiConstants.FILE_BASE_URL+"/"+pushMsgVo.getInvokePush().getMsgGroupLogo());
                               GroupMsgItemModel groupMsgItemModel = new GroupMsgItemModel(GroupMsgListModel.this, pushMsgVo);
                               groupMsgItemModel.setTodoFlag(todoFlag);
                               list.add(groupMsgItemModel);
                               try {
                                   if (!TextUtils.isEmpty(pushMsgVo.getTotalMsgCount())){
                                      Integer.parseInt(pushMsgVo.getTotalMsgCount());
                                   }
                               } catch (NumberFormatException e) {
                                   e.printStackTrace();
                               }
                           }
                           items.addAll(list);
                           if (items.size()>0){
                               listVisibility.set(View.VISIBLE);
                               emptyVisibility.set(View.GONE);
                           }else{
                               listVisibility.set(View.GONE);
                               emptyVisibility.set(View.VISIBLE);
                           }
                       }else{
                           CommonUtils.processErr(resp,model);
                       }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        loading.set(false);
                        if (items.size()>0){
                            listVisibility.set(View.VISIBLE);
                            emptyVisibility.set(View.GONE);
                        }else{
                            listVisibility.set(View.GONE);
                            emptyVisibility.set(View.VISIBLE);
                        }
                    }
                });
    }

    public void setTodoFlag(int todoFlag) {
        this.todoFlag = todoFlag;
    }

    public GroupMsgListModel(Application application,ViVhRepository repository) {
        super(application, repository);
    }
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            queryTodoGroupMsgList(groupSid);
        }
    });
    public ObservableList<GroupMsgItemModel> items = new ObservableArrayList<>();
    public ItemBinding<GroupMsgItemModel> itemBinding = ItemBinding.of(new OnItemBind<GroupMsgItemModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, GroupMsgItemModel item) {
            // 2 is the data binding variable id of the item model
            itemBinding.set(2, R.layout.item_group_msg_list);
        }
    });
}
