package com.pelvinex.core.hold;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cms.plugin.locker.R;
import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.dialog.PasscodeInputDialog;
import com.pelvinex.core.util.EncryptUtils;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

/**
 * Last step of the first password setup: stores the new password (HashUtils hash, as
 * PasswordHelper.PasswordState.verify compares it) with its passcode type (1 pattern, 2 digit) and
 * tag (the pad style), switches the password on, asks for the recovery mail address and goes on to
 * the passcode list. The address is kept with the password encrypted as the covers' forgot-password
 * path reads it: the type digit, then the digit code encoded (EncryptUtils.encode) or the pattern
 * text as it is. Extras: "password", "pattern", "passCodeType", "passCodeTag", "startFrom".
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
                final LockerSettings settings = LockerSettings.getInstance();
                final int type = intent.getIntExtra("passCodeType", 0);
                settings.setPasswordHash(HashUtils.hash(password));
                settings.setPasscodeType(type);
                settings.setPasscodeTag(intent.getIntExtra("passCodeTag", 0));
                settings.setPasscodeEnabled(true);
                LockHoldManager.hold();
                String shown = intent.getStringExtra("password");
                if (shown == null) {
                    shown = password;
                }
                final String recovery = type + (type == 2 ? EncryptUtils.encode(shown) : shown);
                final Intent next = new Intent(this, PasscodeListActivity.class);
                next.putExtra("startFrom", intent.getIntExtra("startFrom", 0));
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final PasscodeInputDialog[] ask = new PasscodeInputDialog[1];
                ask[0] = new PasscodeInputDialog(this, R.string.n7, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mail = ask[0].getInputText();
                        if (!ActivityLauncher.isValidInput(mail)) {
                            Toast.makeText(Hold2Activity.this, R.string.l1, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            settings.setEncryptedPattern(EncryptUtils.encrypt(EncryptUtils.DEFAULT_KEY, recovery));
                            settings.setRecoveryInfo(mail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ask[0].close();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        startActivity(next);
                        finish();
                    }
                });
                ask[0].show();
                return;
            }
        }
        finish();
    }
}
