/*
 * Item view model for one push group in the to-do group list: it keeps the group's detail and a
 * to-do flag, and its click command opens a message-detail screen through
 * ViVhApplication.navigateTo. That screen is built from the group's invoke push (its group sid as
 * text, its name and its sid), with the flag passed first.
 */
package unnamed;

import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.PushGroupItemDetailDataVo;
import com.tordaTra.portal.bean.vo.PushGroupItemDetailVo;
import com.tordaTra.portal.ui.msg.GroupMsgListModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * One entry of a to-do group (item_group_msg_list): its logo, name and unread count; a tap opens
 * its messages.
 */
public class GroupMsgItemModel extends ItemViewModel<GroupMsgListModel> {
    public PushGroupItemDetailVo entity;
    /**
     * Read only when the item is tapped, so a value given to setTodoFlag after construction still
     * counts; it stays 0 if never set.
     */
    public int todoFlag;

    public BindingCommand itemClick = new BindingCommand(() -> {
        PushGroupItemDetailDataVo push = entity.getInvokePush();
        // A group sid of 12 is passed as "12".
        ViVhApplication.navigateTo(ScreenManager.genMsgDetailScreen(todoFlag, String.valueOf(push.getMsgGroupSid()), push.getMsgName(), push.getSid()));
    });

    public GroupMsgItemModel(GroupMsgListModel viewModel, PushGroupItemDetailVo entity) {
        super(viewModel);
        this.entity = entity;
    }

    public void setTodoFlag(int todoFlag) {
        this.todoFlag = todoFlag;
    }
}
