/*
 * Reuses PersonFragment and changes only where the person comes from, by overriding getUserVo to
 * read ScreenManager's shared instance.
 */
package unnamed;

import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.ui.contract.PersonFragment;

/**
 * The person screen reached by the key "personal": the person is the one in the info store
 * (ScreenManager's setUser).
 */
public class PersonalFragment extends PersonFragment {
    /**
     * The two arguments are ignored.
     */
    public static PersonalFragment newInstance(String param1, String param2) {
        return new PersonalFragment();
    }

    @Override
    protected DeptUserOrgVo.UserVo getUserVo() {
        return ScreenManager.getInstance().getUser();
    }
}
