/*
 * Hosts the registration form bound to RegisterViewModel and turns its events into dialogs, a
 * gender picker, a web page and a send-code countdown. onViewCreated registers with EventBus,
 * focuses the code field, opens the keyboard after 500 ms and subscribes to the view model's
 * LiveData. onDestroyView hides the keyboard, cancels the pending countdown tick and unregisters
 * from EventBus. The countdown is a Runnable that re-posts itself on codeEdit every second. It
 * starts when countdownFinished turns false and, at zero, re-enables sending and reports
 * countdownFinished true.
 */
package com.tordaTra.portal.ui.login.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.ViVhBaseFragment;
import com.tordaTra.portal.ui.home.WebPageActivity;

import java.util.ArrayList;

import unnamed.AppViewModelFactory;
import unnamed.CommonUtils;
import unnamed.CompanyEvent;
import unnamed.FragmentRegisterBinding;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.lxj.xpopup.XPopup;

public class RegisterFragment extends ViVhBaseFragment<FragmentRegisterBinding, RegisterViewModel> {

    /**
     * Seconds left in the current countdown; reset to 60 once it reaches zero.
     */
    private int leftTime = 60;


    /**
     * Each tick decrements and then shows the value. Starting from 60, the first tick after one
     * second shows "59s". The sixtieth tick reaches 0, shows the resend text, re-enables the
     * button and resets to 60 without re-posting.
     */
    public Runnable sendCode = new Runnable() {
        @Override
        public void run() {
            leftTime--;
            binding.sendCodeButton.setText(leftTime + "s");
            if (leftTime <= 0) {
                binding.sendCodeButton.setText("重新发送");
                viewModel.sendCodeEnabled.set(true);
                viewModel.countdownFinished.setValue(true);
                leftTime = 60;
            } else {
                binding.codeEdit.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Uses codeEdit's window token while the view still exists to hide the keyboard.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(binding.codeEdit.getWindowToken(), 0);
        super.onDestroyView();
        // Removes only a pending sendCode tick, so the countdown cannot touch the binding after
        // the view is gone.
        binding.codeEdit.removeCallbacks(sendCode);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the shown name only when a company is set; otherwise the current text stays.
     */
    @Subscribe
    public void onEvent(CompanyEvent event) {
        if (viewModel.getCompany() != null) {
            viewModel.companyName.set(viewModel.getCompany().getOrgShortName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.darkStatusBar(this);
        CommonUtils.setTransparentStatusbar(this,binding.statusBar);
        CommonUtils.setToolbarBlackBack(this, binding.toolbarBack);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        // Focus is taken first, and the keyboard is requested 500 ms later on the same view.
        binding.codeEdit.requestFocus();
        binding.codeEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) binding.codeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(binding.codeEdit, 0);
            }
        }, 500);

        // On a true value shows a confirmation dialog with the registered account name; confirming
        // exits the current screen through the router.
        viewModel.registerSuccess.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    new XPopup.Builder(requireContext()).asConfirm("恭喜！注册成功", "账号：" + viewModel.username.get() + "\n密码：Cj123456!", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ViVhApplication.getApp().getRouter().exit();
                        }
                    }).show();
                }
            }
        });

        // Only false starts a countdown: it shows the current value, disables sending and
        // schedules the first tick one second later. True is ignored here.
        viewModel.countdownFinished.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    binding.sendCodeButton.setText(leftTime + "s");
                    viewModel.sendCodeEnabled.set(false);
                    binding.codeEdit.postDelayed(sendCode, 1000);
                }
            }
        });

        // Picker index maps straight into this list, so choosing the second entry sets genderText
        // to it and genderIndex to "1".
        ArrayList<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");

        viewModel.genderPickerEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    //条件选择器
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            viewModel.genderText.set(genders.get(options1));
                            viewModel.genderIndex = options1 + "";
                        }
                    }).build();
                    pvOptions.setPicker(genders);
                    pvOptions.show();

                    // Resetting to false means an observer attached later, such as after the view
                    // is recreated, receives false and does not reopen the picker.
                    viewModel.genderPickerEvent.setValue(false);
                }
            }
        });

        viewModel.privacyEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Opens the privacy page in WebPageActivity via "url" and "title" extras, then
                    // resets the event for the same reason as the gender picker.
                    Intent intent = new Intent(requireContext(), WebPageActivity.class);
                    intent.putExtra("url", "https://app.portal.example:30031/Security/Security.html");
                    intent.putExtra("title", "隐私保护协议");
                    requireContext().startActivity(intent);
                    viewModel.privacyEvent.setValue(false);
                }
            }
        });

        viewModel.duplicateEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Only the confirm button acts: it sets updateFlag to 1 and then runs
                    // updateCommand; dismissing the dialog changes nothing.
                    new XPopup.Builder(requireContext()).asConfirm(getString(R.string.warm_tip), "该手机号或身份证号已经注册过，是否更新注册信息", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            viewModel.updateFlag.set(1);
                            viewModel.updateCommand.execute();
                        }
                    }).show();
                }
            }
        });

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_register;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public RegisterViewModel initViewModel() {
        // ViewModelProvider scoped to this fragment keeps one RegisterViewModel per fragment,
        // created through the app factory.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(RegisterViewModel.class);
    }
}
