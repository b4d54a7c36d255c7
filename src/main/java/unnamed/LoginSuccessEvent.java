/*
 * Immutable event that carries one LoginVo, set in the constructor and read through its getter.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.LoginVo;

/**
 * A saved login picked from the user list.
 */
public class LoginSuccessEvent {
    private final LoginVo loginVo;

    public LoginSuccessEvent(LoginVo loginVo) {
        this.loginVo = loginVo;
    }

    public LoginVo getLoginVo() {
        return loginVo;
    }
}
