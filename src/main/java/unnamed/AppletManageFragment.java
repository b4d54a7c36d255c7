/*
 * Lists every applet of every home group as one flat list of check rows. The flat list holds the
 * same HomeWgtVo objects as groups, so a tap toggles an applet in place and then saves the whole
 * groups list. Back, whether by key or by the toolbar arrow, calls ViVhApplication.exit.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.HomeVo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Applet management: the home applets, each checked while home shows it. A tap shows or hides the
 * applet, stores the choice and posts the applet, on which home rebuilds its grid.
 */
public class AppletManageFragment extends Fragment implements BackPressHandler {
    private FragmentAppletManageBinding binding;

    /**
     * Both parameters are ignored, and every call returns a new fragment with no arguments.
     */
    public static AppletManageFragment newInstance(String param1, String param2) {
        return new AppletManageFragment();
    }

    /** Back goes back to home. */
    @Override
    public boolean onBackPressed() {
        ViVhApplication.exit();
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAppletManageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.head.titleView.setText(R.string.applet_manage);
        binding.head.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        binding.head.toolbar.setNavigationOnClickListener(v -> ViVhApplication.exit());
        // Home data is read once when the view is created and the adapter never reloads it, so
        // changes made elsewhere show only after the view is recreated.
        ViVhRepository repository = AppViewModelFactory.getInstance(requireActivity().getApplication()).getRepository();
        List<HomeVo> groups = repository.getHomeData();
        List<HomeWgtVo> applets = new ArrayList<>();
        for (HomeVo group : groups) {
            // Groups are flattened in order, so a row's position is its index across all groups;
            // for example, groups of 3 and 2 applets give rows 0 to 2 and 3 to 4.
            applets.addAll(group.getAppletList());
        }
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
                // platform multiple-choice row is a CheckedTextView, which the cast in
                // onBindViewHolder relies on.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                HomeWgtVo wgt = applets.get(position);
                CheckedTextView item = (CheckedTextView) holder.itemView;
                item.setText(wgt.getAppletName());
                // Any value other than View.VISIBLE, including INVISIBLE, shows as unchecked.
                item.setChecked(wgt.getVisible() == View.VISIBLE);
                item.setOnClickListener(v -> {
                    // A tap only switches between VISIBLE and GONE, so an INVISIBLE applet becomes
                    // VISIBLE.
                    wgt.setVisible(wgt.getVisible() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    repository.saveHomeData(groups);
                    // The position is read at click time, not at bind time, because the row may
                    // have moved since it was bound.
                    notifyItemChanged(holder.getAdapterPosition());
                    EventBus.getDefault().post(wgt);
                });
            }

            @Override
            public int getItemCount() {
                return applets.size();
            }
        });
    }
}
