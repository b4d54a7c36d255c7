/*
 * Keeps the home applets in the repository and turns them into a flat grid list. saveHomeData
 * carries hidden applets over to fresh server data, and processHomeData expands the stored groups
 * into title rows and padded rows of four.
 */
package unnamed;

import android.view.View;

import com.tordaTra.portal.bean.vo.HomeVo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home grid built from the stored groups.
 */
public class HomeDataUtils {

    /**
     * Stores the server's groups; an applet hidden in applet management stays hidden.
     */
    public static void saveHomeData(ViVhRepository repository, List<HomeVo> groups) {
        // The stored data must be read here, before saveHomeData overwrites it. Any visibility
        // other than VISIBLE, INVISIBLE included, counts as hidden.
        Set<String> hidden = new HashSet<>();
        for (HomeVo group : repository.getHomeData()) {
            for (HomeWgtVo wgt : group.getAppletList()) {
                if (wgt.getVisible() != View.VISIBLE) {
                    hidden.add(wgt.getAppletId());
                }
            }
        }
        for (HomeVo group : groups) {
            for (HomeWgtVo wgt : group.getAppletList()) {
                // Applets are matched by id. If the stored data has A as GONE and B as VISIBLE, a
                // new list of A, B and C gives A GONE and both B and C VISIBLE. Whatever
                // visibility the server sent is overwritten.
                wgt.setVisible(hidden.contains(wgt.getAppletId()) ? View.GONE : View.VISIBLE);
            }
        }
        repository.saveHomeData(groups);
    }

    /**
     * The home grid: per group with shown applets a title row (view type 2), then its applets in
     * rows of 4, the last row filled up with empty cells and its outer cells' bottom corners round.
     */
    public static List<HomeWgtVo> processHomeData(ViVhRepository repository) {
        List<HomeWgtVo> list = new ArrayList<>();
        for (HomeVo group : repository.getHomeData()) {
            List<HomeWgtVo> shown = new ArrayList<>();
            for (HomeWgtVo wgt : group.getAppletList()) {
                if (wgt.getVisible() == View.VISIBLE) {
                    shown.add(wgt);
                }
            }
            // Skipping groups with no shown applets also keeps the indexes below from going under
            // 0.
            if (shown.isEmpty()) {
                continue;
            }
            HomeWgtVo title = new HomeWgtVo();
            title.setViewType(2);
            title.setAppletName(group.getGroupName());
            list.add(title);
            // With six applets, two empty cells make eight, so index 4 gets the left and index 7
            // the right bottom corner. A single applet pads to four, so the applet itself and the
            // last empty cell are rounded.
            while (shown.size() % 4 != 0) {
                shown.add(new HomeWgtVo());
            }
            shown.get(shown.size() - 4).setRadius(HomeWgtVo.LEFT_BOTTOM_RADIUS);
            shown.get(shown.size() - 1).setRadius(HomeWgtVo.RIGHT_BOTTOM_RADIUS);
            list.addAll(shown);
        }
        return list;
    }
}
