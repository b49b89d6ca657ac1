/*
 * Shows a guide screen with the app's icon and name and an instruction text chosen from the
 * request code and the platform version. start opens it 200 ms later. onCreate reads the
 * request_code and label extras, then updateContent picks the string and fills either the API 18+
 * views or the older views. Any touch reaching the activity closes it. On resume or on a new
 * intent it also closes once NotificationAccessChecker reports access enabled, except for request
 * code 1029.
 */
package com.cmcm.notificationlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.notificationlib.util.NotificationAccessChecker;
import com.cms.plugin.locker.R;

public class SocialMaskGuideActivity extends Activity {
    /**
     * Stays null when the label extra is absent.
     */
    private String label;
    /**
     * Stays 0 when the extra is absent, which selects the case 0 text.
     */
    private int requestCode;

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on a looper
     * thread. A null context is ignored.
     */
    public static void start(final Context context, final int request, final String label) {
        if (context != null) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(context, SocialMaskGuideActivity.class);
                    // NEW_TASK lets a non-Activity context start the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("request_code", request);
                    intent.putExtra("label", label);
                    context.startActivity(intent);
                }
            }, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i_);
        Intent intent = getIntent();
        if (intent.hasExtra("request_code")) {
            this.requestCode = intent.getIntExtra("request_code", -1);
        }
        if (intent.hasExtra("label")) {
            this.label = intent.getStringExtra("label");
        }
        updateContent();
    }

    private void updateContent() {
        ImageView appIcon = (ImageView) findViewById(R.id.ri);
        Drawable mDrawable = getApplicationInfo().loadIcon(getPackageManager());
        if (appIcon != null) {
            appIcon.setImageDrawable(mDrawable);
        }
        StringBuffer mOperationTip = new StringBuffer();
        String mAppName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // Example: request code 1000 on API 21 appends string uj formatted with the app name.
        // Codes 1, 1010, 1011 and 1019 get the same text plus a visible touchable hint. Any
        // unlisted code, such as -1, falls to default.
        switch (this.requestCode) {
            case 0:
                // The API 18 split here matches the one below, so the chosen text lands in the
                // layout section that is made visible.
                if (Build.VERSION.SDK_INT >= 18) {
                    mOperationTip.append(getString(R.string.wo, new Object[]{mAppName, this.label}));
                    break;
                } else {
                    mOperationTip.append(getString(R.string.wn, new Object[]{mAppName, this.label}));
                    break;
                }
            case 1:
            case 1010:
            case 1011:
            case 1019:
                String mTip = getString(R.string.uk);
                TextView touchableTextView;
                if (Build.VERSION.SDK_INT >= 18) {
                    mOperationTip.append(getString(R.string.uj, new Object[]{mAppName}));
                    // No null check here, so the layout must contain these ids.
                    touchableTextView = (TextView) findViewById(R.id.a8y);
                    // 0 is View.VISIBLE.
                    touchableTextView.setVisibility(0);
                    touchableTextView.setText(mTip);
                    break;
                }
                mOperationTip.append(getString(R.string.ui, new Object[]{mAppName}));
                touchableTextView = (TextView) findViewById(R.id.a92);
                touchableTextView.setVisibility(0);
                touchableTextView.setText(mTip);
                break;
            case 1000:
                if (Build.VERSION.SDK_INT >= 18) {
                    mOperationTip.append(getString(R.string.uj, new Object[]{mAppName}));
                    break;
                }
                mOperationTip.append(getString(R.string.ui, new Object[]{mAppName}));
                break;
            case 1027:
                if (Build.VERSION.SDK_INT >= 18) {
                    mOperationTip.append(getString(R.string.wr));
                    break;
                }
                mOperationTip.append(getString(R.string.wq, new Object[]{mAppName}));
                break;
            case 1029:
                // The caller's label is shown verbatim; a null label appends the text "null".
                mOperationTip.append(this.label);
                break;
            default:
                if (Build.VERSION.SDK_INT >= 18) {
                    mOperationTip.append(getString(R.string.wp, new Object[]{mAppName}));
                    break;
                }
                mOperationTip.append(getString(R.string.wq, new Object[]{mAppName}));
                break;
        }
        ((TextView) findViewById(R.id.a94)).setText(mAppName);
        ((TextView) findViewById(R.id.a90)).setText(mAppName);
        TextView mTipView = null;
        // mTipView is always assigned in one of the two branches before setText.
        if (Build.VERSION.SDK_INT >= 18) {
            mTipView = (TextView) findViewById(R.id.a8z);
            findViewById(R.id.rd).setVisibility(0);
        } else {
            mTipView = (TextView) findViewById(R.id.a93);
            findViewById(R.id.a91).setVisibility(0);
        }
        mTipView.setText(mOperationTip.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // finish is called before passing the event on, so the activity closes on the first
        // unhandled touch of any kind.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With code 1029 the screen stays open even when access is enabled.
        if (NotificationAccessChecker.isAccessEnabled(this) && 1029 != this.requestCode) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the guide also closes if access became enabled while it was
        // paused.
        if (NotificationAccessChecker.isAccessEnabled(this) && 1029 != this.requestCode) {
            finish();
        }
    }
}
