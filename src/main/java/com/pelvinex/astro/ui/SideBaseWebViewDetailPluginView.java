/*
 * Base for detail views that show one web page with a close button, a title, a progress bar and
 * error text. The owner calls initialize first, which inflates the layout and wires the views, and
 * then loadUrl, which loads the address the subclass returns from getUrl. Subclasses also set the
 * title through updateTitle. Closing, whether by the button or by back, goes to the CardCallback's
 * onClose, and destroyWebView releases the WebView.
 */
package com.pelvinex.astro.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvinex.core.ui.news.callback.CardCallback;
import com.pelvinex.core.ui.news.card.NewsCardListener;
import com.pelvinex.core.ui.news.view.NewsPluginView;
import com.cms.plugin.locker.R;

public abstract class SideBaseWebViewDetailPluginView extends NewsPluginView implements View.OnClickListener {
    @Override
    public boolean initialize() {
        // bindViews must run first, since updateTitle, setupListeners and setupWebView all use
        // views it assigns; the remaining order only matters in that setupWebView needs rootView.
        bindViews();
        updateTitle();
        setupListeners();
        setupWebView();
        return true;
    }

    protected abstract void updateTitle();

    private void bindViews() {

        // Inflating with a null parent means the layout's root layout params are not applied until
        // a container adds rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.gq, null);

        closeButton = ((ImageView) rootView.findViewById(R.id.a2y));
        titleView = (TextView)rootView.findViewById(R.id.a2z);
        progressBar = ((ProgressBar) rootView.findViewById(R.id.a31));
        errorView = ((TextView) rootView.findViewById(R.id.a32));
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this);
    }

    private void setupWebView() {
        webView = ((WebView) rootView.findViewById(R.id.a30));
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setDownloadListener(new DetailDownloadListener(this));
        configureSettings();
        // 1 is View.LAYER_TYPE_SOFTWARE, so the page is drawn in software rather than in a
        // hardware layer.
        webView.setLayerType(1, null);
    }

    @Override
    public void onEvent(NewsCardListener event) {
    }

    @Override
    public void destroyWebView() {
        // The null check lets this be called even if initialize never ran.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * Only context and listener are set here; every view field stays null until initialize.
     */
    public SideBaseWebViewDetailPluginView(Context context, CardCallback callback) {
        this.context = context;
        this.listener = callback;
    }


    /**
     * Hides the progress bar and the page and shows the error text. It needs initialize to have
     * run, otherwise the views are null.
     */
    final void showError() {
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Fields are protected so subclasses can reach them, for example titleView in updateTitle.
     */
    protected WebView webView;
    protected ImageView closeButton;
    protected TextView titleView;
    protected TextView errorView;
    protected ProgressBar progressBar;
    protected View rootView;
    protected Context context;
    protected CardCallback listener;

    private void closeDetail() {
        // A null callback turns closing into a no-op.
        if (listener != null) {
            listener.onClose();
        }

    }

    private void configureSettings() {
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // The token is appended to the platform's default agent string rather than replacing
            // it.
            settings.setUserAgentString(settings.getUserAgentString() + " Liebao");

            settings.setDefaultTextEncodingName("UTF-8");
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            // File access is turned off, and on SDK 17 and above so is file-URL access from page
            // scripts.
            settings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= 17) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a2y:
                closeDetail();
                break;

            default:
                break;
        }
    }

    @Override
    public void loadUrl() {
        // Before initialize, webView is null and this does nothing, so initialize must be called
        // first.
        if (webView != null) {
            webView.loadUrl(getUrl());
        }
    }

    protected abstract String getUrl();

    @Override
    public boolean onBackPressed() {
        closeDetail();
        // The detail is closed first; the superclass result still decides whether the back press
        // counts as handled.
        return super.onBackPressed();
    }
}
