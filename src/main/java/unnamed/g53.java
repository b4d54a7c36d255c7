package unnamed;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/** MVVMHabit's SingleLiveEvent under a lost name. */
public class g53<T> extends SingleLiveEvent<T> {
}
