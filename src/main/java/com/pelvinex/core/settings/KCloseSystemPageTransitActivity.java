/*
 * Empty transit activity that ends itself in onCreate without showing any content.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.core.launch.ActivityLauncher;

public class KCloseSystemPageTransitActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, KCloseSystemPageTransitActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK clears the target task before this activity starts, and
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
