package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.terrakok.cicerone.Forward;
import com.github.terrakok.cicerone.androidx.AppNavigator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

/**
 * Cicerone's AppNavigator with its three hooks under the names MainActivity overrides:
 * onScreenPushed is forward, onScreenChanged is back, onScreenTransition is setupFragmentTransaction.
 */
public class SupportNavigator extends AppNavigator {

    public SupportNavigator(FragmentActivity activity, int containerId) {
        super(activity, containerId);
    }

    @Override
    protected void forward(Forward command) {
        onScreenPushed(command);
    }

    public void onScreenPushed(Forward screen) {
        super.forward(screen);
    }

    @Override
    protected void back() {
        onScreenChanged();
    }

    public void onScreenChanged() {
        super.back();
    }

    @Override
    protected void setupFragmentTransaction(FragmentScreen screen, FragmentTransaction transaction, Fragment currentFragment, Fragment nextFragment) {
        onScreenTransition((Screen) screen, transaction, nextFragment, currentFragment);
    }

    public void onScreenTransition(Screen screen, FragmentTransaction transaction, Fragment nextFragment, Fragment currentFragment) {
        super.setupFragmentTransaction(screen, transaction, currentFragment, nextFragment);
    }
}
