package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

/**
 * The navigator's FragmentFactory as a Screen receives it.
 */
public class ScreenHost extends FragmentFactory {
    private final FragmentFactory factory;

    public ScreenHost(FragmentFactory factory) {
        this.factory = factory;
    }

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        return factory.instantiate(classLoader, className);
    }
}
