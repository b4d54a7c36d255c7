/*
 * Wraps a PushMsgVo in an event whose field is set once in the constructor.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.PushMsgVo;

/**
 * A push message whose link is to be opened.
 */
public class PushEvent {
    private final PushMsgVo pushMsgVo;

    public PushEvent(PushMsgVo pushMsgVo) {
        this.pushMsgVo = pushMsgVo;
    }

    public PushMsgVo getPushMsgVo() {
        return pushMsgVo;
    }
}
