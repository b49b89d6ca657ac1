package com.pelvinex.core.settings.password;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The password model: the stored password state, the passcode styles, the avatar paths and the
 * recovery record sent when the user forgets the password.
 */
public class PasswordHelper {

    /**
     * The stored password (a hash in LockerSettings.getPasscode) and the entry waiting for
     * confirmation while a new password is being set.
     */
    public static class PasswordState {
        /**
         * The cover action that the pattern and digit unlock views raise after a passed check
         * (SlidePaneControl.onActionSelected schedules it).
         */
        private static final int ACTION_PASSWORD_UNLOCKED = 22;

        private static String pending;

        public static boolean isPasswordSet() {
            return !TextUtils.isEmpty(LockerSettings.getInstance().getPasscode());
        }

        public static boolean isEnabled() {
            return isPasswordSet() && LockerSettings.getInstance().isPasscodeEnabled();
        }

        public static boolean requiresPassword(int action) {
            return action == ACTION_PASSWORD_UNLOCKED;
        }

        public static boolean isCameraAccessAllowed() {
            return !isEnabled();
        }

        public static boolean verify(String input) {
            if (TextUtils.isEmpty(input)) {
                return false;
            }
            String stored = LockerSettings.getInstance().getPasscode();
            return !TextUtils.isEmpty(stored) && stored.equals(HashUtils.hash(input));
        }

        public static void save(String entry) {
            pending = entry;
        }

        public static boolean matches(String entry) {
            return pending != null && pending.equals(entry);
        }

        public static boolean storePattern(String pattern) {
            if (!matches(pattern)) {
                return false;
            }
            pending = null;
            return true;
        }
    }

    /** One cell image of a styled pattern or number pad. */
    public static class PatternEntry {
        public int index;
        public String imagePath;
        public String selectedImagePath;

        public PatternEntry() {
        }

        public PatternEntry(int index, String imagePath, String selectedImagePath) {
            this.index = index;
            this.imagePath = imagePath;
            this.selectedImagePath = selectedImagePath;
        }
    }

    /** A passcode style: its pad look, whether it shows the user's avatar, and its catalog data. */
    public static class PasscodeEntry {
        public int style;
        public int type;
        public int tag;
        public String name;
        public String thumbnailUrl;
        public List<PatternEntry> items = new ArrayList<PatternEntry>();
        public boolean showAvatar;
        public String avatarPath;
        public boolean photoShown;
        public String photoUrl;
        public String textColor;

        public PasscodeEntry() {
        }

        PasscodeEntry(int style, boolean showAvatar) {
            this.style = style;
            this.type = style;
            this.tag = style;
            this.showAvatar = showAvatar;
            this.photoShown = showAvatar;
        }

        PasscodeEntry copy() {
            PasscodeEntry entry = new PasscodeEntry();
            entry.style = style;
            entry.type = type;
            entry.tag = tag;
            entry.name = name;
            entry.thumbnailUrl = thumbnailUrl;
            entry.items = new ArrayList<PatternEntry>(items);
            entry.showAvatar = showAvatar;
            entry.avatarPath = avatarPath;
            entry.photoShown = photoShown;
            entry.photoUrl = photoUrl;
            entry.textColor = textColor;
            return entry;
        }
    }

    /**
     * The built-in styles. Digit styles are below PATTERN_BASE, pattern styles at or above it; a
     * digit style and its pattern twin differ by PATTERN_BASE. Styles 8 and 9 restyle the keys,
     * 8 (and its pattern twin 24) shows the user's avatar.
     */
    public static class PasscodeTypes {
        public static final int DIGIT_DEFAULT = 0;
        public static final int DIGIT_AVATAR = 8;
        public static final int DIGIT_COLOR = 9;
        public static final int PATTERN_BASE = 16;
        public static final int PATTERN_DEFAULT = PATTERN_BASE;
        public static final int PATTERN_AVATAR = PATTERN_BASE + DIGIT_AVATAR;
        public static final int PATTERN_COLOR = PATTERN_BASE + DIGIT_COLOR;

        private static final int[] STYLES = {DIGIT_DEFAULT, DIGIT_AVATAR, DIGIT_COLOR, PATTERN_DEFAULT, PATTERN_AVATAR, PATTERN_COLOR};

        public static boolean isPatternStyle(int style) {
            return style >= PATTERN_BASE;
        }

        public static int toDigitStyle(int style) {
            return isPatternStyle(style) ? style - PATTERN_BASE : style;
        }

        public static int toPatternStyle(int style) {
            return isPatternStyle(style) ? style : style + PATTERN_BASE;
        }

        public static int[] getStyles() {
            return STYLES.clone();
        }

        public static PasscodeEntry getEntry(int style) {
            int known = isKnown(style) ? style : (isPatternStyle(style) ? PATTERN_DEFAULT : DIGIT_DEFAULT);
            PasscodeEntry entry = new PasscodeEntry(known, toDigitStyle(known) == DIGIT_AVATAR);
            entry.type = toDigitStyle(known);
            if (entry.showAvatar) {
                entry.avatarPath = PasscodePaths.getAvatarPath();
            }
            return entry;
        }

        public static PasscodeEntry getEntry(int style, String color) {
            PasscodeEntry entry = getEntry(style).copy();
            entry.textColor = color;
            return entry;
        }

        private static boolean isKnown(int style) {
            for (int s : STYLES) {
                if (s == style) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Files of the avatar shown on the unlock pad and of the camera shots it is clipped from. */
    public static class PasscodePaths {
        private static final String DIR = "passcode";

        private static String path(String name) {
            Context context = LockerApplication.getContext();
            File dir = new File(context.getFilesDir(), DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, name).getAbsolutePath();
        }

        public static String getAvatarPath() {
            return path("avatar.png");
        }

        public static String getCameraPhotoPath() {
            return path("camera.jpg");
        }

        public static String getAvatarPathForTag(int tag) {
            return path("avatar_" + tag + ".png");
        }

        public static String getCameraPhotoPathForTag(int tag) {
            return path("camera_" + tag + ".jpg");
        }
    }

    /**
     * What the password-recovery server needs to mail the user the password: the password (type
     * in front), its type and the account to mail it to.
     */
    public static class PasswordRecord {
        private String packageName;
        private String password;
        private int type;
        private String account;

        public void save(Context context, String password, int type, String account) {
            this.packageName = context != null ? context.getPackageName() : null;
            this.password = password;
            this.type = type;
            this.account = account;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPassword() {
            return password;
        }

        public int getType() {
            return type;
        }

        public String getAccount() {
            return account;
        }
    }
}
