/*
 * Small working replacement for the WebViewSuite library, which no registry serves: a FrameLayout
 * holding a WebView and a progress bar that the app shows and hides.
 */
package com.asksira.webviewsuite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WebViewSuite extends FrameLayout {

    private final WebView webView;
    private final ProgressBar progressBar;
    private WebViewSetupInterference interference;

    public WebViewSuite(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.setVisibility(GONE);
    }

    public void interfereWebViewSetup(WebViewSetupInterference interference) {
        this.interference = interference;
    }

    public void startLoading(String url) {
        if (interference != null) {
            interference.interfereWebViewSetup(webView);
        }
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public void refresh() {
        webView.reload();
    }

    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void toggleProgressbar(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public interface WebViewSetupInterference {
        void interfereWebViewSetup(WebView webView);
    }
}
