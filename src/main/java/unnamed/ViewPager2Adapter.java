/*
 * Serves a fixed array of fragments to a ViewPager2, one page per element, in the order given.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of a ViewPager2: the fragments given, in order.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final Fragment[] pages;

    public ViewPager2Adapter(@NonNull FragmentActivity activity, Fragment... pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one. position stays within getItemCount's
        // range.
        return pages[position];
    }

    @Override
    public int getItemCount() {
        return pages.length;
    }
}
