package com.pelvinex.core.hold;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

/**
 * Last step of the first password setup: stores the new password (HashUtils hash, as
 * PasswordHelper.PasswordState.verify compares it) with its passcode type (1 pattern, 2 digit) and
 * tag (the pad style), switches the password on and goes on to the passcode list. Extras:
 * "password", "pattern", "passCodeType", "passCodeTag", "startFrom".
 */
public class Hold2Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // "pattern" carries the entry the unlock views verify (the serialized pattern, or the
            // digit code); "password" is only the displayed pattern text.
            String password = intent.getStringExtra("pattern");
            if (TextUtils.isEmpty(password)) {
                password = intent.getStringExtra("password");
            }
            if (!TextUtils.isEmpty(password)) {
                LockerSettings settings = LockerSettings.getInstance();
                settings.setPasswordHash(HashUtils.hash(password));
                settings.setPasscodeType(intent.getIntExtra("passCodeType", 0));
                settings.setPasscodeTag(intent.getIntExtra("passCodeTag", 0));
                settings.setPasscodeEnabled(true);
                LockHoldManager.hold();
                Intent next = new Intent(this, PasscodeListActivity.class);
                next.putExtra("startFrom", intent.getIntExtra("startFrom", 0));
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(next);
            }
        }
        finish();
    }
}
