/*
 * Inflates layout_web, then in onViewCreated titles the toolbar and loads the page named in the
 * fragment's arguments. The navigation arrow and the back key both call ViVhApplication.exit, and
 * onBackPressed returns true so the press counts as handled. loadUrl is static, so any WebView can
 * be set up the same way.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

/**
 * Screen "web": a WebView that loads the "url" argument under the "title" argument. The toolbar's
 * back arrow and the back key close it.
 */
public class WebFragment extends Fragment implements BackPressHandler {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.web_toolbar);
        // requireArguments throws when no arguments bundle was set, so the fragment must be
        // created with one.
        toolbar.setTitle(requireArguments().getString("title"));
        toolbar.setNavigationOnClickListener(v -> ViVhApplication.exit());
        loadUrl(view.findViewById(R.id.web_view), requireArguments().getString("url"));
    }

    @Override
    public boolean onBackPressed() {
        ViVhApplication.exit();
        return true;
    }

    /**
     * Pages run their scripts and follow their links inside the view.
     */
    public static void loadUrl(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The settings and client are applied before loadUrl, so the first page already loads with
        // them.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
