package unnamed;

import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.ui.ViVhBaseFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * ViVhBaseFragment under the name LoginFragment uses.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends ViVhBaseFragment<V, VM> {
}
