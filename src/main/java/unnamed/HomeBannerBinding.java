/*
 * Wraps an inflated banner view so that it can be passed around as a ViewBinding whose root is
 * that banner.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordaTra.portal.bean.vo.HomeBannerVo;
import com.youth.banner.Banner;

/**
 * View binding of layout layout_banner, whose root is the banner.
 */
public final class HomeBannerBinding implements ViewBinding {
    @NonNull
    public final Banner<HomeBannerVo, HomeBannerAdapter> banner;

    private HomeBannerBinding(@NonNull Banner<HomeBannerVo, HomeBannerAdapter> banner) {
        this.banner = banner;
    }

    @Override
    @NonNull
    public Banner<HomeBannerVo, HomeBannerAdapter> getRoot() {
        return banner;
    }

    /**
     * The cast is unchecked. A root that is not a Banner throws ClassCastException, but the
     * generic types are not checked at run time.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static HomeBannerBinding bind(@NonNull View rootView) {
        return new HomeBannerBinding((Banner<HomeBannerVo, HomeBannerAdapter>) rootView);
    }
}
