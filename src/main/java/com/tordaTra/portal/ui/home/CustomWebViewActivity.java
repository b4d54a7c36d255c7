package com.tordaTra.portal.ui.home;

/**
 * The web page that home opens for its one custom web applet.
 */
public class CustomWebViewActivity extends WebPageActivity {
}
