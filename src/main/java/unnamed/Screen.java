package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

/**
 * A Cicerone fragment screen whose fragment is built with a ScreenHost.
 */
public interface Screen extends FragmentScreen {

    Fragment createFragment(ScreenHost screenHost);

    @Override
    default Fragment createFragment(FragmentFactory factory) {
        return createFragment(new ScreenHost(factory));
    }
}
