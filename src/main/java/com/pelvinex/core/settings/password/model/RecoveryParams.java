package com.pelvinex.core.settings.password.model;

import com.pelvinex.core.settings.password.PasswordHelper;

/**
 * The password-recovery record as the pattern unlock view sends it.
 */
public class RecoveryParams extends PasswordHelper.PasswordRecord {
}
