package com.pelvinex.core.settings.password.data;

import com.pelvinex.core.settings.password.PasswordHelper;

/**
 * The password-recovery record as the pattern setup sends it.
 */
public class PasscodeSyncRequest extends PasswordHelper.PasswordRecord {
}
