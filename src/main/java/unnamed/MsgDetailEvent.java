/*
 * Immutable pair of a MsgDetailVo and a boolean flag. Both are fixed in the constructor and
 * exposed unchanged through two getters.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.MsgDetailVo;

/**
 * A message read or received. HomeMsgInfoEvent and PushMessageEvent extend it.
 */
public class MsgDetailEvent {
    private final MsgDetailVo detailVo;
    private final boolean isNew;

    public MsgDetailEvent(MsgDetailVo detailVo, boolean isNew) {
        this.detailVo = detailVo;
        this.isNew = isNew;
    }

    public MsgDetailVo getDetailVo() {
        return detailVo;
    }

    public boolean isNew() {
        return isNew;
    }
}
