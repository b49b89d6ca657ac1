package com.pelvinex.core.util;

/**
 * Whether the phone runs a vendor ROM whose settings screens are laid out differently from stock
 * Android (MIUI, EMUI, Flyme, ColorOS, Funtouch).
 */
public class DeviceCompat {
    public static boolean isCustomRom() {
        return PhoneModelUtils.isMiui() || PhoneModelUtils.isEMUI() || PhoneModelUtils.isFlyme4_0AndAbove()
                || PhoneModelUtils.isOppo() || PhoneModelUtils.isVivoOs();
    }
}
