package unnamed;

import me.goldze.mvvmhabit.binding.command.BindingAction;

/** MVVMHabit's BindingAction under a lost name. */
public interface q43 extends BindingAction {
}
