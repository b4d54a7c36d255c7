/*
 * Adds nothing to MsgDetailEvent; only its type differs, and it passes both constructor arguments
 * straight up.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.MsgDetailVo;

/**
 * The message event as the message detail screen receives it.
 */
public class HomeMsgInfoEvent extends MsgDetailEvent {
    public HomeMsgInfoEvent(MsgDetailVo detailVo, boolean isNew) {
        super(detailVo, isNew);
    }
}
