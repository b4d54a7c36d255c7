package unnamed;

import me.goldze.mvvmhabit.utils.ToastUtils;

/** MVVMHabit's ToastUtils under a lost name. */
public class u53 extends ToastUtils {
}
