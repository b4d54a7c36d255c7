package unnamed;

import me.goldze.mvvmhabit.utils.RxUtils;

/** MVVMHabit's RxUtils under another name. */
public class RxTransformers extends RxUtils {
}
