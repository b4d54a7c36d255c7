/*
 * Extends the message list screen to push its unread total into the activity-scoped
 * DashboardViewModel, so the dashboard's count follows the list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tordaTra.portal.ui.dashboard.DashboardViewModel;
import com.tordaTra.portal.ui.msg.MsgListFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * The message tab (keys msg and msg_setting): the message groups, whose unread total is the
 * dashboard's unread count.
 */
public class MsgFragment extends MsgListFragment {
    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping the provider to the activity returns the same DashboardViewModel instance the
        // activity and its other fragments share, rather than a fragment-private one.
        DashboardViewModel dashboard = new ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance(requireActivity().getApplication())).get(DashboardViewModel.class);
        viewModel.unreadTotal.observe(getViewLifecycleOwner(), dashboard.unreadCount::setValue);
    }
}
