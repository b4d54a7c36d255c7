/*
 * Passes the message detail and isNew flag to HomeMsgInfoEvent and adds no state, so it differs
 * only by its type.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.MsgDetailVo;

/**
 * The message event as the push service posts it.
 */
public class PushMessageEvent extends HomeMsgInfoEvent {
    public PushMessageEvent(MsgDetailVo detailVo, boolean isNew) {
        super(detailVo, isNew);
    }
}
