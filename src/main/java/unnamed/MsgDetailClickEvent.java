/*
 * Adds no state of its own. The PushMsgVo goes to PushEvent, and only the subtype distinguishes
 * this event.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.PushMsgVo;

/**
 * A message's link button: the push event that opens its link.
 */
public class MsgDetailClickEvent extends PushEvent {
    public MsgDetailClickEvent(PushMsgVo pushMsgVo) {
        super(pushMsgVo);
    }
}
