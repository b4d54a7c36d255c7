package unnamed;

import me.goldze.mvvmhabit.utils.ToastUtils;

/** MVVMHabit's ToastUtils under the name most of the app uses. */
public class ToastUtil extends ToastUtils {
}
