/*
 * Holds a paged list of message items for one message group and shows either the list or an empty
 * view. setGroupSid and setSearchTitle start a refresh through getMsgDetailList, which disposes
 * any running page request, resets pageNum to 1, clears items and asks the repository for 20
 * items. Each page that returns items is appended and moves pageNum forward. addItem applies
 * pushed events to the loaded items. After every finished load, whether it succeeded or failed,
 * isLoading is cleared and loadState.loadCount goes up by one so an observer can react.
 */
package com.tordaTra.portal.ui.msg;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.MsgDetailVo;
import com.tordaTra.portal.bean.vo.MsgPageDataVo;
import com.tordaTra.portal.bean.vo.PushMsgVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import org.greenrobot.eventbus.EventBus;
import unnamed.CommonUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.HomeMsgInfoEvent;
import unnamed.MsgDetailEvent;
import unnamed.MsgDetailItemModel;
import unnamed.MsgTotalEvent;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import unnamed.ViVhRepository;

public class MsgDetailListModel extends BaseViewModel<ViVhRepository> {



    /**
     * Filled by getMsgDetailList (appended per page) and addItem (inserted at the top or removed);
     * itemBinding chooses the row layout for each entry.
     */
    public ObservableList<MsgDetailItemModel> items = new ObservableArrayList<>();

    /**
     * The list starts hidden and the empty view starts shown until a load or addItem finds items.
     */
    public ObservableField<Integer> listVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> emptyVisibility = new ObservableField<>(View.VISIBLE);
    /**
     * Copied into every MsgDetailItemModel this class creates, both for loaded pages and for
     * pushed items.
     */
    public int todoFlag;
    /**
     * 页面数据的加载状态，是否正在加载中
     */
    public ObservableField<Boolean> isLoading = new ObservableField<>(false);
    /**
     * Next page to request: set back to 1 on refresh and advanced only when a page brings at least
     * one item, so an empty page makes the next call ask for the same page again.
     */
    public int pageNum = 1;


    //封装一个界面发生改变的观察者
    public LoadState loadState;

    public ItemBinding<MsgDetailItemModel> itemBinding = ItemBinding.of(new OnItemBind<MsgDetailItemModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MsgDetailItemModel item) {
            // A row whose pushMsg holds no value returns before a layout is set for it.
            PushMsgVo vo = item.pushMsg.get();
            if (vo == null) {
                return;
            }
            // 2 为列表项的绑定变量 id
            itemBinding.set(2, R.layout.item_msg_detail_item);
        }
    });

    /**
     * Set together with groupKey and msgType in setGroupSid; groupSid also decides in addItem
     * whether a new pushed message belongs in this list.
     */
    public String groupSid;
    public String groupKey;

    /**
     * Sent with every page request; setSearchTitle reloads only when a different title arrives.
     */
    public String searchTitle = "";

    /**
     * Passed as the request type. In addItem, 0 removes a read message from the list, while any
     * other value only hides its unread mark.
     */
    public int msgType;

    /**
     * Updated only by loads made with type 0, then posted as a MsgTotalEvent.
     */
    public long total;

    /**
     * Kept so that a refresh can dispose the running request before page 1 is requested again.
     */
    private Disposable pageRequest;

    /**
     * 下拉刷新
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A load still running is dropped by getMsgDetailList, which asks for page 1 again.
            pageNum = 1;
            items.clear();
            getMsgDetailList(true,msgType);
        }
    });

    /**
     * 构造方法
     */
    public MsgDetailListModel(@NonNull Application application, ViVhRepository model) {
        super(application, model);
        loadState = new LoadState();
        // The counter starts at 1 and goes up by one after each finished load (1 becomes 2 after
        // the first), so observers always see a new value; it also keeps getValue non-null for the
        // increments below.
        loadState.loadCount.setValue(1);
    }

    private void setGroupRead() {
        // Marks the whole group through setPushState; a failed response goes to processErr with
        // false, and a thrown error is ignored.
        addSubscribe(model.setPushState(groupSid)
                .compose(RxUtils.schedulersTransformer())             //线程调度
                .compose(RxUtils.exceptionTransformer())               //网络错误的异常转换
                .subscribe(new Consumer<EasyInfo.EasyResp<Void>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<Void> resp) throws Throwable {

                        if (!resp.success()) {
                            CommonUtils.processErr(resp, model, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    //请求失败
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }));
    }

    /**
     * Shows the empty view when items has no entries, and the list otherwise.
     */
    private void setViewsVisible() {
        if (items.isEmpty()) {
            emptyVisibility.set(View.VISIBLE);
            listVisibility.set(View.GONE);
        } else {
            emptyVisibility.set(View.GONE);
            listVisibility.set(View.VISIBLE);
        }
    }

    /**
     * 新消息插入列表顶部，已读消息从列表移除或隐藏未读标记
     */
    public void addItem(MsgDetailEvent vo) {
        // A read event (not new) searches from the end for the item whose sid matches the string
        // form of the event's sid.
        if (!vo.isNew()) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).sid.equals(vo.getDetailVo().getSid().toString())) {
                    if (msgType == 0) {
                        items.remove(i);
                    } else {
                        items.get(i).unreadVisibility.set(View.INVISIBLE);
                    }
                    // Only the first match found from the end is changed.
                    break;
                }
            }
        } else if (Objects.equals(vo.getDetailVo().getMsgGroupSid(), groupSid)) {
            MsgDetailItemModel item = new MsgDetailItemModel(this, vo.getDetailVo(), msgType);
            item.setTodoFlag(todoFlag);
            items.add(0, item);
        }
        // Same visibility rule as setViewsVisible, applied after the list was changed.
        if (items.isEmpty()) {
            listVisibility.set(View.GONE);
            emptyVisibility.set(View.VISIBLE);
        } else {
            listVisibility.set(View.VISIBLE);
            emptyVisibility.set(View.GONE);
        }
    }

    /**
     * Loads one page of 20 for the current group. Refresh drops a load that is running and starts
     * over from page 1; any other call made while a load is running is dropped.
     */
    public void getMsgDetailList(boolean refresh,int type) {
        // A non-refresh call made while loading does nothing; a refresh call always goes ahead.
        if (isLoading.get() && !refresh) return;
        if (refresh) {
            if (pageRequest != null) {
                // Disposing stops the old callbacks, so a late page cannot be appended to the list
                // that was just cleared.
                pageRequest.dispose();
            }
            pageNum = 1;
            items.clear();
        }
        isLoading.set(true);

        // The user id is read from the repository on each call and sent with the request.
        String upcUserId = model.getUserInfo().getUpcUserId();

        pageRequest = model.getGroupDetailMsgList(pageNum, 20,
                        groupSid, groupKey, searchTitle, type, upcUserId)
                .compose(RxUtils.schedulersTransformer())             //线程调度
                .compose(RxUtils.exceptionTransformer())               //网络错误的异常转换
                .subscribe(new Consumer<EasyInfo.EasyResp<MsgPageDataVo>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<MsgPageDataVo> resp) throws Throwable {

                        // Success alone is not enough: the data and its getData_0 page must both
                        // be non-null, otherwise the response goes to processErr.
                        if (resp.success() && resp.getData() != null && resp.getData().getData_0() != null) {
                            MsgPageDataVo page = resp.getData().getData_0();
                            if (page != null) {
                                if (type == 0) {
                                    total = page.getTotal();
                                    // 发消息通知总数
                                    EventBus.getDefault().post(new MsgTotalEvent(total));
                                }

                                List<MsgDetailVo> list = page.getItems();
                                // An empty or null item list appends nothing and leaves pageNum
                                // unchanged.
                                if (list != null && list.size() > 0) {
                                    List<MsgDetailItemModel> new_list = new ArrayList<>();
                                    for (MsgDetailVo pvo : list) {
                                        MsgDetailItemModel item = new MsgDetailItemModel(MsgDetailListModel.this,
                                                pvo, type);
                                        item.setTodoFlag(todoFlag);
                                        new_list.add(item);
                                    }
                                    items.addAll(new_list);
                                    // Example: after a refresh pageNum is 1; a page of 20 items
                                    // makes it 2, so the next non-refresh call asks for page 2.
                                    pageNum = pageNum + 1;
                                }
                            }
                        } else {
                            CommonUtils.processErr(resp, model);

                        }
                        // Runs after success and after error responses, but not in the throwable
                        // handler below.
                        setViewsVisible();

                        isLoading.set(false);
                        loadState.loadCount.setValue(loadState.loadCount.getValue() + 1);
                    }
                }, new Consumer<Throwable>() {
                    //请求失败
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // A thrown error leaves items and the visibility fields as they were, but
                        // still ends the loading state and bumps the counter.
                        throwable.printStackTrace();
                        isLoading.set(false);
                        loadState.loadCount.setValue(loadState.loadCount.getValue() + 1);
                    }
                });
        addSubscribe(pageRequest);
    }

    public int getTodoFlag() {
        return todoFlag;
    }

    public void setGroupSid(String sid, String key, int type) {
        // All three fields are set before the refresh, because getMsgDetailList reads groupSid and
        // groupKey when it builds the request.
        groupSid = sid;
        groupKey = key;
        msgType = type;
        getMsgDetailList(true,msgType);
    }

    public void setMsgRead(String sid) {
        // Marks one message read; on success the returned detail is posted as a HomeMsgInfoEvent
        // with false, and a failure response goes to processErr with false.
        addSubscribe(model.setMsgPushState(sid)
                .compose(RxUtils.schedulersTransformer())             //线程调度
                .compose(RxUtils.exceptionTransformer())               //网络错误的异常转换
                .subscribe(new Consumer<EasyInfo.EasyResp<MsgDetailVo>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<MsgDetailVo> resp) throws Throwable {

                        if (resp.success()) {
                            MsgDetailVo detail = resp.getData().getData_0();
                            EventBus.getDefault().post(new HomeMsgInfoEvent(detail, false));
                        } else {
                            CommonUtils.processErr(resp, model, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    //请求失败
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }));
    }

    public void setSearchTitle(String title) {
        // An unchanged title, null included, causes no reload.
        if (Objects.equals(title, searchTitle)) {
            return;
        }
        searchTitle = title;
        getMsgDetailList(true,msgType);
    }

    public void setTodoFlag(int todoFlag) {
        this.todoFlag = todoFlag;
    }

    //封装一个界面发生改变的观察者
    public class LoadState {
        public SingleLiveEvent<Integer> loadCount;

        public LoadState() {
            loadCount = new SingleLiveEvent<>();
        }
    }

}
