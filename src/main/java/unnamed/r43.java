package unnamed;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/** MVVMHabit's BindingCommand under a lost name. */
public class r43<T> extends BindingCommand<T> {
    public r43(BindingAction execute) {
        super(execute);
    }
}
