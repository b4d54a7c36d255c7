/*
 * Feeds a RecyclerView with one banner row at adapter position 0 followed by one row per
 * HomeWgtVo, so adapter position p shows items[p - 1]. Each item's own view type chooses between a
 * title row (2) and an app row (any other value). App rows show a Glide-loaded logo, an optional
 * badge and a progress panel. The fields position, needUpdate and progress are read on every bind
 * to decide which single row shows the progress panel and whether clicks are handled. Their
 * setters never call notify, so a change only shows once the caller rebinds the affected row.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.orhanobut.logger.Logger;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.HomeBannerVo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;
import com.tordaTra.portal.ui.home.HomeFragment;
import com.just.agentweb.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Image path put into the single banner entry each time row 0 binds; null until setBanner is
     * called.
     */
    public String bannerPath;
    public final HomeFragment fragment;
    public List<HomeWgtVo> items;
    /**
     * List handed to the banner widget; every bind of row 0 rebuilds it to exactly one entry.
     */
    public List<HomeBannerVo> banners;
    /**
     * Adapter position (banner included), not an items index, of the row picked by the last click
     * or setPosition; -1 matches no row because bound positions start at 0.
     */
    public int position = -1;
    /**
     * Copied into the progress bar of the row at position, only while needUpdate is true.
     */
    public int progress = 0;
    public boolean needUpdate = false;
    /**
     * Read once here and prefixed to every logo path, so the adapter keeps this value for its
     * lifetime.
     */
    public String serverUrl;

    public HomeAdapter(List<HomeWgtVo> items, HomeFragment fragment) {
        // The caller's list is kept by reference; setList clears and refills this same list.
        this.items = items;
        banners = new ArrayList<>();
        banners.add(new HomeBannerVo());
        this.fragment = fragment;
        serverUrl = AppViewModelFactory.getInstance(
                ViVhApplication.getApp()
        ).getRepository().getCurrServer();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the banner, so an empty items list still yields one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        // Example: position 3 reads items.get(2).getViewType().
        return items.get(position - 1).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is reserved for the banner; 2 is a title; every other value inflates an app
        // row.
        if (viewType == 0) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.tordaTra.portal.R.layout.layout_banner, parent, false));
        } else if (viewType == 2) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.tordaTra.portal.R.layout.item_home_title, parent, false));
        } else {
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.tordaTra.portal.R.layout.layout_home_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

            bannerViewHolder.itemView.setOnClickListener(null);
            BannerAdapter adapter = bannerViewHolder.banner.getAdapter();
            // The first bind creates the banner adapter; later binds reuse it, swap in the rebuilt
            // list and notify. Either way the banner shows one entry holding bannerPath.
            if (adapter == null) {
                banners.clear();
                HomeBannerVo vo = new HomeBannerVo();
                vo.path = bannerPath;
                banners.add(vo);
                HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(banners);
                bannerViewHolder.banner.setAdapter(bannerAdapter);
            } else {
                banners.clear();
                HomeBannerVo vo = new HomeBannerVo();
                vo.path = bannerPath;
                banners.add(vo);
                adapter.setDatas(banners);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Shift by one to skip the banner row.
            final HomeWgtVo item = items.get(position - 1);
            if (item.getViewType() == 2) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.titleView.setText(item.getAppletName());
                titleViewHolder.itemView.setOnClickListener(null);
            } else {
                final AppViewHolder appViewHolder = (AppViewHolder) holder;
                //设置圆角背景
                if (item.getRadius() == 0) {
                    // A radius of 0 gives a plain white cell; the two corner constants pick
                    // rounded drawables, and other values set no background here.
                    appViewHolder.itemView.setBackgroundColor(
                            ContextCompat.getColor(appViewHolder.nameView.getContext(), R.color.white)
                    );
                } else if (item.getRadius() == HomeWgtVo.LEFT_BOTTOM_RADIUS) {
                    appViewHolder.itemView.setBackgroundResource(com.tordaTra.portal.R.drawable.shape_left_bottom_radius);
                } else if (item.getRadius() == HomeWgtVo.RIGHT_BOTTOM_RADIUS) {
                    appViewHolder.itemView.setBackgroundResource(com.tordaTra.portal.R.drawable.shape_right_bottom_radius);
                }
                //设置数量
                String showToDoCount = item.getShowToDoCount();
                // Null and empty counts both hide the badge.
                if (TextUtils.isEmpty(showToDoCount)) {
                    appViewHolder.badgeView.setVisibility(View.GONE);
                } else {
                    appViewHolder.badgeView.setVisibility(View.VISIBLE);
                    appViewHolder.badgeView.setText(showToDoCount);
                }
                // A row with no name renders blank, with no icon, name or progress.
                if (TextUtils.isEmpty(item.getAppletName())) {
                    appViewHolder.nameView.setVisibility(View.GONE);
                    appViewHolder.iconView.setVisibility(View.GONE);
                    appViewHolder.progressContainer.setVisibility(View.GONE);
                    // A recycled holder keeps the click of the app row it showed before.
                    appViewHolder.itemView.setOnClickListener(null);
                } else {
                    Logger.e(ApiConstants.BASE_URL + item.getLogoPath());
                    appViewHolder.nameView.setVisibility(View.VISIBLE);
                    appViewHolder.iconView.setVisibility(View.VISIBLE);
                    appViewHolder.nameView.setText(item.getAppletName());
                    // serverUrl and the logo path are joined with no separator added.
                    Glide.with(appViewHolder.nameView.getContext())
                            .load(serverUrl + item.getLogoPath())
                            .into(appViewHolder.iconView);
                    // Both sides are adapter positions. For example, position 1 is items[0], so a
                    // click on the first app row stores 1 and this test matches it on the next
                    // bind.
                    if (needUpdate && this.position == position) {
                        appViewHolder.progressContainer.setVisibility(View.VISIBLE);
                        appViewHolder.progressBar.setProgress(progress);
                        appViewHolder.versionView.setText("版本：" + item.getAppletVersion());
                    } else {
                        appViewHolder.progressContainer.setVisibility(View.GONE);
                        // Reset so a recycled holder does not carry over a bar value from another
                        // row.
                        appViewHolder.progressBar.setProgress(0);
                    }
                    // The listener captures this bind's position and item, but reads needUpdate
                    // when the click happens.
                    appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (needUpdate) {
                                ToastUtils.showShort(com.tordaTra.portal.R.string.updating);
                            } else {
                                // Recorded before the fragment callback, so the fragment can set
                                // needUpdate and rebind this row to show its progress.
                                HomeAdapter.this.position = position;
                                fragment.onItemClick(appViewHolder.nameView, appViewHolder.iconView, item, position);
                            }
                        }
                    });

                }


            }

        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * Copies the observable list's elements into items and rebinds every row, banner included.
     */
    public void setList(ObservableList<HomeWgtVo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setBanner(String path) {
        this.bannerPath = path;
        // Only row 0 rebinds, which rebuilds the banner list with the new path.
        notifyItemChanged(0);
    }


    /**
     * No notify here; the row at position shows the value only after it is rebound.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public final HomeBannerBinding binding;
        /**
         * Typed so its adapter holds HomeBannerVo entries, matching the HomeBannerAdapter set in
         * onBindViewHolder.
         */
        public final Banner<HomeBannerVo, HomeBannerAdapter> banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            binding = HomeBannerBinding.bind(itemView);
            banner = binding.banner;
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView badgeView;
        public final View progressContainer;
        public final LinearProgressIndicator progressBar;
        public final TextView versionView;

        public AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(com.tordaTra.portal.R.id.iv_icon);
            nameView = view.findViewById(io.dcloud.base.R.id.tv_name);
            badgeView = view.findViewById(com.tordaTra.portal.R.id.tv_badge);
            versionView = view.findViewById(com.tordaTra.portal.R.id.tv_version);
            progressContainer = view.findViewById(com.tordaTra.portal.R.id.progress);
            progressBar = view.findViewById(com.tordaTra.portal.R.id.pb);
        }


    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.tordaTra.portal.R.id.tv_title);

        }
    }


}
