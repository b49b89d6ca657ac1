/*
 * Hosts one of two screens, chosen once in onCreate by the boolean extra for_web_view: a WebView
 * loading the web_view_url extra, or the intruder photo grid from IntruderPhotoGridProxy. Every
 * lifecycle, key and result callback checks forWebView and touches the photo grid only in the
 * second mode. In grid mode the guide from KLockerGuideActivity is started, with this class as its
 * callback target, when LockerSettings says it has not been shown yet. Its result comes back
 * through onNewIntent or through onActivityResult with request code 666, and handleResultCode
 * turns codes 5 and 6 into toasts and 7 into a dialog.
 */
package com.pelvinex.core.hold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cmcm.notificationlib.util.ActivityStarter;
import com.pelvinex.core.settings.KLockerGuideActivity;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.IntruderPhotoGridProxy;
import com.common.controls.dialog.CommonDialog;
import com.cms.plugin.locker.R;

public class Hold3Activity extends FragmentActivity {
    /**
     * Assigned only in the photo-grid branch of onCreate, which is also the only mode that reaches
     * handleResultCode, where it is read.
     */
    private Context context;
    private boolean forWebView = false;
    private CommonDialog dialog;
    private WebView webView;
    private String webUrl = "";
    IntruderPhotoGridProxy photoGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean ret = false;
        Intent intent = getIntent();
        if (intent != null) {
            ret = intent.getBooleanExtra("for_web_view", false);
        }

        if (ret) {
            forWebView = true;
            webUrl = intent.getStringExtra("web_view_url");
            setContentView(R.layout.c6);
            webView = (WebView) findViewById(R.id.lu);
            setupWebView();
        } else {
            context = this;
            photoGrid = new IntruderPhotoGridProxy(this);
            photoGrid.initView();
            showGuideIfNeeded();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!forWebView) {
            // The result is read only when ActivityStarter reports KLockerGuideActivity as the
            // caller; other new intents are ignored, and a missing extra gives 0, which
            // handleResultCode ignores.
            if (intent != null
                    && ActivityStarter.getCallerClass(intent) == KLockerGuideActivity.class) {
                int resultCode = intent.getIntExtra("key_callback_result",
                        0);
                handleResultCode(resultCode);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!forWebView) {
            // Pausing stops the grid, and onPostResume builds it again with initGridView, so the
            // grid is refreshed each time the screen returns.
            if (photoGrid != null)
                photoGrid.onStop();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!forWebView) {
            if (photoGrid != null) {
                photoGrid.initGridView();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (forWebView) {
            ret = super.onKeyUp(keyCode, event);
        } else {
            if (photoGrid != null) {
                // The back key reaches the grid's onKeyDown on key release, and super.onKeyUp
                // still runs afterwards whatever the grid did.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    photoGrid.onKeyDown(keyCode, event);
                }
            }
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!forWebView) {
            // Only request code 666 is treated as the guide's result; results for other request
            // codes are ignored.
            if (requestCode == 666) {
                handleResultCode(resultCode);
            }
        }
    }

    private void handleResultCode(int resultCode) {
        // Codes other than 5, 6 and 7, including 0 from a missing extra, do nothing.
        switch (resultCode) {
            case 5:
                Toast.makeText(this, context.getString(R.string.tq), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(this, R.string.n2, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Built on first use and then reused, so repeated code 7 results show the same dialog
        // instance.
        if (dialog == null) {
            dialog = createDialog(this);
        }
        dialog.show();
    }

    private void showGuideIfNeeded() {
        if (!LockerSettings.getInstance().isIntruderGuideShown()) {
            // Passes this class as the callback target, so the guide's result comes back through
            // onNewIntent, where the caller check accepts it.
            KLockerGuideActivity.startWithCallback(this, 3, Hold3Activity.class);
        }
    }

    private CommonDialog createDialog(Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity, 11);
        dialog.setTitle(activity.getString(R.string.n1));
        dialog.setMessage(Html.fromHtml(activity.getString(R.string.my)));
        dialog.setPositiveText(activity.getString(R.string.n6));

        // Both buttons only dismiss the dialog; neither choice changes any setting.
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage, geolocation and database support are all on for the loaded
        // page, and wide viewport with overview mode zooms the page out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webUrl);
    }
}
