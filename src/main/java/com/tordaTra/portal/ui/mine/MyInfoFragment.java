/*
 * Shows the signed-in user's profile and lets them replace the head photo. The text fields are
 * filled by refreshInfoTask from the repository's stored user, posted 150 ms after the first
 * onResume following each view creation. The photo comes from two view-model events: the path
 * returned by an upload, which is also broadcast as a UserPhotoEvent, and the path fetched by
 * getPhoto. Tapping the head area opens the system picker, copies the chosen image into the cache
 * and hands that file path to the view model for upload.
 */
package com.tordaTra.portal.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.LoginVo;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.StatusBarColorListener;
import unnamed.UserPhotoEvent;
import unnamed.FragmentMyInfoBinding;
import unnamed.CommonUtils;
import unnamed.ViVhRepository;

/**
 * <p>
 * A simple {@link Fragment} subclass.
 * Use the {@link MyInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyInfoFragment extends ViVhBaseFragment<FragmentMyInfoBinding, MyInfoViewModel> implements StatusBarColorListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Pixel size of dp_40, computed in onViewCreated and passed to Glide's override for uploaded
     * photos.
     */
    public int iconSize;
    /**
     * Lets only the first onResume after onViewCreated post refreshInfoTask; onViewCreated resets
     * it to false.
     */
    public  boolean flag = false;
    private String mParam1;
    private String mParam2;
    /**
     * The system image picker. The chosen image is copied to a file in the cache, whose path is
     * uploaded.
     */
    private final ActivityResultLauncher<String> photoPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri uri) {
            // GetContent delivers null when the user leaves the picker without choosing, so
            // nothing is copied.
            if (uri == null) {
                return;
            }
            // Fixed name, so each new pick overwrites the previous copy in the cache directory.
            File file = new File(requireContext().getCacheDir(), "head_photo.jpg");
            // try-with-resources closes both the content stream and the file sink, even when the
            // copy fails.
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(Okio.source(in));
            } catch (IOException e) {
                // A failed copy only shows the error and returns, so no upload starts.
                ToastUtils.showShort(getString(R.string.upload_failed) + e.getMessage());
                return;
            }
            viewModel.uploadPhoto(file.getPath());
        }
    });

    public MyInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings as arguments so they survive fragment re-creation.
     */
    public static MyInfoFragment newInstance(String param1, String param2) {
        MyInfoFragment fragment = new MyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void changeStatusBarColor() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity is cast to MainActivity; detaching the support action bar releases the
        // toolbar of the destroyed view.
        AppCompatActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setSupportActionBar(null);
        }
        // Cancels a refresh still waiting on the head view, so it does not run against a destroyed
        // binding.
        binding.ivHead.removeCallbacks(refreshInfoTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume after the first within the same view does not refresh the text again.
        if (!flag) {
            flag = true;
            binding.ivHead.postDelayed(refreshInfoTask, 150);
        }
        CommonUtils.setBackView(this, binding.titleBar.backIcon, binding.titleBar.backLayout, binding.titleBar.titleText, binding.titleBar.headerView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flag = false;
        // Assumes the host is MainActivity: its headerHeight sizes the title bar's header view.
        iconSize = getResources().getDimensionPixelSize(R.dimen.dp_40);
        MainActivity mainActivity = (MainActivity) getActivity();
        binding.titleBar.titleText.setText(R.string.title_my_info);
        ViewGroup.LayoutParams params = binding.titleBar.headerView.getLayoutParams();
        params.height = mainActivity.headerHeight;
        binding.titleBar.headerView.setLayoutParams(params);
        ContextCompat.getColor(requireActivity(), ViVhApplication.getApp().getThemeColorRes());
        binding.layoutHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MIME filter limits the picker to images; the result arrives in photoPicker.
                photoPicker.launch("image/*");
            }
        });
        // Upload results: an empty value, which uploadPhoto sets before it starts, is skipped. A
        // real path is prefixed with PHOTO_PATH_URL, broadcast, then loaded at iconSize with
        // head_icon on error.
        viewModel.photoPath.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    String path = ApiConstants.PHOTO_PATH_URL + s;
                    EventBus.getDefault().post(new UserPhotoEvent(path));
                    Glide.with(requireActivity()).load(path).error(R.mipmap.head_icon).override(iconSize).into(binding.ivHead);
                }
            }
        });
        // Fetched photo: prefixed with USER_PHOTO_URL and shown with head_icon as both placeholder
        // and error image.
        viewModel.userPhoto.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Glide.with(MyInfoFragment.this).load(ApiConstants.USER_PHOTO_URL + s).error(R.mipmap.head_icon).placeholder(R.mipmap.head_icon).into(binding.ivHead);
                }
            }
        });
        // Starts the fetch only after both observers are attached, so its result is not missed.
        viewModel.getPhoto();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_info;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MyInfoViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(MyInfoViewModel.class);
    }

    /**
     * Reads the stored user through the factory's repository rather than the view model; it runs
     * on the main thread because it is posted to a view.
     */
    public Runnable refreshInfoTask = new Runnable() {
        @Override
        public void run() {
            AppViewModelFactory factory = AppViewModelFactory.getInstance(ViVhApplication.getApp());
            ViVhRepository repository = factory.getRepository();
            LoginVo loginVo = repository.getUserInfo();
            binding.tvName.setText(loginVo.getUserNameCn());
            // A sex value of "0" shows 男; any other value, null included, shows 女.
            binding.tvSex.setText("0".equals(loginVo.getSex()) ? "男" : "女");
            binding.tvOrg.setText(loginVo.getOrgShortName());
            binding.tvWorkNo.setText(loginVo.getWorkNo());
            binding.tvDuty.setText(loginVo.getUserDuty());
            binding.tvMobile.setText(loginVo.getMobilePhone());
            binding.tvEmail.setText(loginVo.getEmailAddr());
        }
    };
}
