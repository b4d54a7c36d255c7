/*
 * Feeds the home banner. onCreateHolder builds a full-size, center-cropped ImageView in code, and
 * onBindView loads each item's picture into it with Glide. The server prefix is fetched from the
 * repository on every bind, so a changed server applies to pages bound after the change.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.HomeBannerVo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The home banner's pages: each one the picture at the current server's path.
 */
public class HomeBannerAdapter extends BannerAdapter<HomeBannerVo, HomeBannerAdapter.ImageHolder> {

    public HomeBannerAdapter(List<HomeBannerVo> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, HomeBannerVo data, int position, int size) {
        // A null path makes no image request for this page.
        if (data.path != null) {
            String server = AppViewModelFactory.getInstance(ViVhApplication.getApp()).getRepository().getCurrServer();
            // The URL is plain concatenation with no separator added: server S and path P give SP.
            Glide.with(holder.imageView).load(server + data.path).into(holder.imageView);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
