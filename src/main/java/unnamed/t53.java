package unnamed;

import me.goldze.mvvmhabit.utils.RxUtils;

/** MVVMHabit's RxUtils under a lost name. */
public class t53 extends RxUtils {
}
