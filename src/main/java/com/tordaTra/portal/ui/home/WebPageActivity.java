/*
 * Shows one web page: the layout's toolbar takes the "title" extra, and WebFragment.loadUrl loads
 * the "url" extra into the layout's web view. CustomWebViewActivity reuses all of this unchanged.
 */
package com.tordaTra.portal.ui.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tordaTra.portal.R;

import unnamed.WebFragment;

/**
 * A web page: the "url" extra in a WebView under the "title" extra. The toolbar's back arrow
 * closes it.
 */
public class WebPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web);
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(v -> finish());
        WebFragment.loadUrl(findViewById(R.id.web_view), getIntent().getStringExtra("url"));
    }
}
