/*
 * Gives data-bound screens a fixed set-up order. onCreateView inflates the layout id from
 * initContentView. onViewCreated then builds the view model, binds it under initVariableId, makes
 * the fragment the lifecycle owner and calls initViewObservable. Subclasses fill the abstract
 * hooks and override the four header getters, which return null here. changeStatusBarColor hands
 * the fragment to CommonUtils.setNormalView.
 */
package com.tordaTra.portal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.tordaTra.portal.ViVhApplication;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.BackPressHandler;
import unnamed.CommonUtils;
import unnamed.ScreenManager;
import unnamed.StatusBarColorListener;

/**
 * The base of the data-bound screens: it inflates the layout through its binding, joins the view
 * model to it as the layout's variable, and gives the header views to the shared helpers.
 */
public abstract class ViVhBaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment
        implements BackPressHandler, StatusBarColorListener {
    /**
     * Set in onCreateView and null before it, so subclasses use it only from onViewCreated on.
     */
    public V binding;
    /**
     * Stays null until onViewCreated has run initViewModel, which is why subclasses call
     * super.onViewCreated before touching it.
     */
    public VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment itself returns the root to be placed in the
        // container.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // Lets LiveData used in the layout update the views while this fragment's lifecycle is
        // active.
        binding.setLifecycleOwner(this);
        initViewObservable();
    }

    /** The layout, one that DataBinderMapperImpl lists. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The layout's variable id for the view model (BR.viewModel, 2). */
    public abstract int initVariableId();

    /**
     * Called once per view creation. Subclasses obtain the model through a ViewModelProvider, so
     * the same instance is returned across recreation.
     */
    public abstract VM initViewModel();

    /** Where a screen observes its view model's events. */
    public void initViewObservable() {
    }

    /** Opens the page at viVhCmd in the web screen, titled title. */
    public void vivhNavigate(String viVhCmd, String title) {
        ViVhApplication.navigateTo(ScreenManager.getInstance().getWebScreen(viVhCmd, title));
    }

    /** Back goes one screen back. */
    @Override
    public boolean onBackPressed() {
        // Returning true reports that the press was handled here.
        ViVhApplication.exit();
        return true;
    }

    /** Colours the header after the theme. */
    @Override
    public void changeStatusBarColor() {
        CommonUtils.setNormalView(this);
    }

    /**
     * A null return from a header getter means the screen has no such header view.
     */
    public AppCompatImageView getHeadBg() {
        return null;
    }

    public View getStatusbarView() {
        return null;
    }

    public TextView getTitleView() {
        return null;
    }

    public Toolbar getToolbar() {
        return null;
    }
}
