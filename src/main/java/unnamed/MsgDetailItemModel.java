/*
 * Builds one message row's state from a MsgDetailVo. It keeps the sid and raw push content, parses
 * that content with fastjson into the observable pushMsg the row binding reads, and sets the
 * initial unread mark from the read flag. A tap reports the message read through the owning list
 * model only while the mark is visible, then opens a screen built from the raw JSON.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.fastjson.JSON;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.MsgDetailVo;
import com.tordaTra.portal.bean.vo.PushMsgVo;
import com.tordaTra.portal.ui.msg.MsgDetailListModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * One message of a message list (item_msg_detail_item). Its pushContent is the pushed PushMsgVo
 * as JSON. A tap marks an unread message read and opens its content.
 */
public class MsgDetailItemModel extends ItemViewModel<MsgDetailListModel> {
    public String sid;
    public int todoFlag;
    public ObservableField<PushMsgVo> pushMsg = new ObservableField<>();
    public ObservableField<Integer> unreadVisibility = new ObservableField<>(View.VISIBLE);
    private String pushContent;

    public BindingCommand itemClick = new BindingCommand(() -> {
        if (unreadVisibility.get() == View.VISIBLE) {
            viewModel.setMsgRead(sid);
        }
        ViVhApplication.navigateTo(ScreenManager.genMsgDetailContentScreen(pushContent));
    });

    public MsgDetailItemModel(MsgDetailListModel viewModel, MsgDetailVo vo, int type) {
        super(viewModel);
        sid = String.valueOf(vo.getSid());
        pushContent = vo.getPushContent();
        // Only RuntimeException is caught, which covers fastjson's parse errors. The model is
        // still built, and its tap still opens the raw content.
        try {
            pushMsg.set(JSON.parseObject(pushContent, PushMsgVo.class));
        } catch (RuntimeException e) {
            // not a pushed message: the row shows no text
        }
        // Only the exact string "Y" marks a message read. Null or any other value leaves the mark
        // VISIBLE, while INVISIBLE keeps the mark's layout space.
        unreadVisibility.set("Y".equals(vo.getReadFlag()) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setTodoFlag(int todoFlag) {
        this.todoFlag = todoFlag;
    }
}
