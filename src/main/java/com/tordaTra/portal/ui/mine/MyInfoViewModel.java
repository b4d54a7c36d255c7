/*
 * Holds the photo state for the profile screen and performs the upload. photoPath starts as the
 * stored user's photo path when that path is non-empty, and is replaced by the path the server
 * returns after uploadPhoto. userPhoto is filled by getPhoto from a separate server query. Both
 * are single-fire events that the profile fragment observes.
 */
package com.tordaTra.portal.ui.mine;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.LoginVo;

import me.goldze.mvvmhabit.base.BaseViewModel;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ViVhRepository;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import unnamed.CommonUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MyInfoViewModel extends BaseViewModel<ViVhRepository> {
    /**
     * Path of the uploaded photo; emptied at the start of each upload and set to the new path on
     * success.
     */
    public SingleLiveEvent<String> photoPath = new SingleLiveEvent<>();
    /**
     * Photo path from getPhoto, also saved to the repository before it is emitted.
     */
    public SingleLiveEvent<String> userPhoto = new SingleLiveEvent<>();

    public MyInfoViewModel(@NonNull Application application, ViVhRepository repository) {
        super(application, repository);
        LoginVo loginVo = repository.getUserInfo();
        // Emits only a non-empty stored path, so a user without a photo produces no initial event.
        if (!TextUtils.isEmpty(loginVo.getPhotoPath())){
            photoPath.setValue(loginVo.getPhotoPath());
        }
    }


    /**
     * Same flow as in MineViewModel: on success save then emit, a failed response goes to
     * processErr with false, and thrown errors are ignored.
     */
    public void getPhoto() {
        Disposable disposable = model.photoPath().compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<EasyInfo.EasyResp<String>>() {
            @Override
            public void accept(EasyInfo.EasyResp<String> stringEasyResp) throws Throwable {
                if (stringEasyResp.success()) {
                    String photoPath = stringEasyResp.getData().getData_0();
                    model.setUserPhoto(photoPath);
                    userPhoto.setValue(photoPath);
                } else {
                    CommonUtils.processErr(stringEasyResp, model, false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {

            }
        });
        addSubscribe(disposable);
    }

    /***
     * 上传头像
     * @param path
     */
    public void uploadPhoto(String path) {
        // Clearing first gives observers an empty value, which the fragment skips, while the
        // upload is running.
        photoPath.setValue("");
        // Uploads the file at path with the session id of the stored user.
        Disposable disposable = model.uploadPhoto(path, model.getUserInfo().getSid()).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<EasyInfo.EasyResp<String>>() {
                    @Override
                    public void accept(EasyInfo.EasyResp<String> stringEasyResp) throws Throwable {
                        // On success the new path comes from the response message, not its data.
                        // It is set on the stored LoginVo, emitted, and saved, so a later
                        // constructor starts with it.
                        if (stringEasyResp.success()) {
                            ToastUtils.showShort(R.string.upload_success);
                            LoginVo loginVo = model.getUserInfo();
                            loginVo.setPhotoPath(stringEasyResp.getMsg());
                            photoPath.setValue(stringEasyResp.getMsg());
                            model.saveUserInfo(loginVo);
                        } else {
                            // Both a failed response and a thrown error toast the upload-failed
                            // text followed by the server or exception message; photoPath stays
                            // empty.
                            ToastUtils.showShort(getApplication().getString(R.string.upload_failed) + stringEasyResp.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ToastUtils.showShort(getApplication().getString(R.string.upload_failed) + throwable.getMessage());
                    }
                });
        addSubscribe(disposable);
    }

}
