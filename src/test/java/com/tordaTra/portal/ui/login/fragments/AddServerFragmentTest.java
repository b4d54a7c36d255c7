package com.tordaTra.portal.ui.login.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.tordaTra.portal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppViewModelFactory;
import unnamed.FragmentAddServerBinding;

/**
 * The add-server screen: its layout inflates through the registered mapper into its binding, with
 * AddServerViewModel joined to the views.
 */
@RunWith(RobolectricTestRunner.class)
public class AddServerFragmentTest {
    @Test
    public void screenJoinsViewModelToViews() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddServerFragment fragment = new AddServerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FragmentAddServerBinding binding = fragment.binding;
        AddServerViewModel viewModel = fragment.viewModel;
        assertEquals("添加服务器", binding.header.titleView.getText().toString());

        viewModel.serverAddress.set("ftp://x");
        assertEquals("ftp://x", binding.serverInput.getText().toString());
        binding.confirmButton.performClick();
        assertEquals("服务器地址需要以http://或https://开头", ShadowToast.getTextOfLatestToast());

        binding.clearButton.performClick();
        assertEquals("", binding.serverInput.getText().toString());
        binding.confirmButton.performClick();
        assertEquals(activity.getString(R.string.input_server_tip), ShadowToast.getTextOfLatestToast());

        binding.serverInput.setText("http://10.0.0.1:8080");
        assertEquals("http://10.0.0.1:8080", viewModel.serverAddress.get());
        binding.confirmButton.performClick();
        assertTrue(AppViewModelFactory.getInstance(activity.getApplication()).getRepository()
                .getServers().contains("http://10.0.0.1:8080/"));
    }
}
