/*
 * One row type serves every address book list. person and dept build the common cases, while the
 * list view models construct fixed rows directly, passing a null action where a row has no tap.
 * itemBinding reads each row's own layout field, so one list can mix head, logo, tag and person
 * layouts.
 */
package com.tordaTra.portal.ui.contract;

import androidx.annotation.NonNull;

import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.ScreenManager;

/**
 * A row of the address book lists: the layout it shows in, its name and second line, what a tap
 * does and, on a collected person, what the remove text does.
 */
public class ContractItemViewModel extends ItemViewModel<BaseViewModel<?>> {
    public final int layout;
    public final String name;
    public final String info;
    /**
     * Built once from the action passed to the constructor.
     */
    public final BindingCommand itemClick;
    /**
     * Left null except on collected-people rows, where the list view model sets it after
     * construction.
     */
    public BindingCommand removeClick;

    public ContractItemViewModel(@NonNull BaseViewModel<?> viewModel, int layout, String name, String info, BindingAction click) {
        super(viewModel);
        this.layout = layout;
        this.name = name;
        this.info = info;
        this.itemClick = new BindingCommand(click);
    }

    /** A person's row: the name and phone; a tap opens the person. */
    public static ContractItemViewModel person(BaseViewModel<?> viewModel, int layout, DeptUserOrgVo.UserVo user) {
        return new ContractItemViewModel(viewModel, layout, user.getUserNameCn(), user.getMobilePhone(),
                () -> ViVhApplication.navigateTo(ScreenManager.genPersonScreen(user)));
    }

    /** A department's row: the name and head count; a tap opens its list. */
    public static ContractItemViewModel dept(BaseViewModel<?> viewModel, int layout, DeptUserOrgVo.DeptVo dept) {
        return new ContractItemViewModel(viewModel, layout, dept.getDeptName(), String.valueOf(dept.getUserCount()), () -> {
            // Stores the department in ScreenManager first, then opens the detail list for its
            // sid.
            ScreenManager.getInstance().setContractInfo(dept);
            ViVhApplication.navigateTo(ScreenManager.getContractDetailListScreen(dept.getSid()));
        });
    }

    /** Each row in its own layout, with itself as variable 2. */
    public static ItemBinding<ContractItemViewModel> itemBinding() {
        // Variable 2 is the id the screens bind their view models to, so each row layout receives
        // the row under that same id.
        return ItemBinding.of((itemBinding, position, item) -> itemBinding.set(2, item.layout));
    }
}
