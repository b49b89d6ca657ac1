/*
 * Base for a Wi-Fi boost scan page that tracks a scanning flag, so that startScan and stopScan
 * reach the subclass hooks only on a real change of state. It also passes progress to an optional
 * listener and measures text for layout. Subclasses supply the start, stop, pause and resume hooks
 * and the click handling.
 */
package ks.cm.antivirus.scan;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import ks.cm.antivirus.scan.progress.ProgressListener;

public abstract class BaseWiFiBoostScanPage implements View.OnClickListener{

    private boolean scanning;
    protected ProgressListener progressListener;
    /**
     * Stays -1 until setScanState is called.
     */
    private int scanState = -1;
    public Activity activity;
    public BaseWiFiBoostScanPage(Activity activity,ProgressListener l){
        this.activity = activity;
        progressListener = l;
    }

    public void setScanState(int state) {
        this.scanState = state;
    }

    public void startScan(){
        // A second startScan while scanning is ignored; onScanStart runs again only after
        // stopScan.
        if (!isScanning()) {
            // Set before the hook, so isScanning already returns true inside onScanStart.
            scanning = true;
            onScanStart();
        }
    }

    public void stopScan(){
        if (isScanning()) {
            scanning = false;
            onScanStop();
        }
    }

    public boolean isScanning(){
        return scanning;
    }

    public void notifyProgress(int progress){
        // With no listener, progress values are dropped.
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * Builds a fresh Paint with only the view's typeface and text size, so other paint settings
     * such as fake bold do not affect the bounds; the result covers the whole current text.
     */
    protected Rect measureTextBounds(TextView tv){
        Paint mTextPaint = new Paint();
        Rect bounds = new Rect();

        mTextPaint.setTypeface(tv.getTypeface());
        mTextPaint.setTextSize(tv.getTextSize());

        String text = tv.getText().toString();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);

        return bounds;
    }

    protected abstract void onScanStart();
    protected abstract void onScanStop();
    public abstract void onScanPause();
    public abstract void onScanResume();
}
