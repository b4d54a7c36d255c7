/*
 * Fills a bottom popup with one text row per company. onCreate takes the repository from
 * AppViewModelFactory, searches with an empty keyword on an io thread and builds the rows on the
 * main thread once the response arrives. Each row's listener stores its company in that
 * repository, posts CompanyChangedEvent and dismisses the popup.
 */
package com.tordaTra.portal.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.SearchCompanyVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import me.goldze.mvvmhabit.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppViewModelFactory;
import unnamed.CompanyChangedEvent;
import unnamed.ViVhRepository;

/**
 * The company choice of the login screen: lists the server's companies; a tap keeps the one
 * chosen and posts CompanyChangedEvent.
 */
public class CompanyView extends BottomPopupView {

    public CompanyView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_company;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup is not a ViewModel, so it reaches the repository through the factory singleton
        // instead of a model field.
        ViVhRepository repository = AppViewModelFactory.getInstance(ViVhApplication.getApp()).getRepository();
        LinearLayout list = findViewById(R.id.company_list);
        repository.searchCompany("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            // An unsuccessful response, or a missing wrapper or list, leaves the popup with no
            // rows and toasts the server's message.
            if (!resp.success() || resp.getData() == null || resp.getData().getData_0() == null) {
                ToastUtils.showShort(resp.getMsg());
                return;
            }
            for (SearchCompanyVo company : resp.getData().getData_0()) {
                TextView item = (TextView) inflate(getContext(), R.layout.item_popup_text, null);
                item.setText(company.getOrgShortName());
                item.setOnClickListener(v -> {
                    // Stored before the post, so handlers of CompanyChangedEvent that read the
                    // repository get the new company.
                    repository.setCompany(company);
                    EventBus.getDefault().post(new CompanyChangedEvent());
                    dismiss();
                });
                list.addView(item);
            }
        }, e -> ToastUtils.showShort(e.getMessage()));
    }
}
