/*
 * Static helpers that query the platform fingerprint service and build AndroidKeyStore-backed key
 * objects. Every helper catches any Throwable and returns false or null instead of failing, so
 * callers must check results. The static hardwareDetected field is shared across calls and holds
 * the last successful hardware answer.
 */
package com.alterel.security.fingerprintlib;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyProperties;

import com.alterel.security.fingerprintlib.util.FPDebug;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class FingerprintModule {
    private static boolean hardwareDetected = false;

    /**
     * The platform FingerprintManager API starts at API level 23, so older releases are not
     * targets.
     */
    public static boolean isGoogleApiTargetOS(){
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isSupport(Context context){
        return isHardwareDetected(context);
    }

    public static boolean isHardwareDetected(Context mContext){
        FingerprintManager fm = providesFingerprintManager(mContext);
        // When the service cannot be obtained, the field is left untouched, so the answer from an
        // earlier call (or false initially) is returned.
        if (fm != null) {
            try{
                hardwareDetected = fm.isHardwareDetected();
            }catch (Throwable e) {
                hardwareDetected = false;
            }
        }
        return hardwareDetected;
    }

    public static boolean isHasEnrolledFingerprints(Context mContext){
        boolean isHas = false;
        FingerprintManager fm = providesFingerprintManager(mContext);
        if (fm != null) {
            try{
                isHas = fm.hasEnrolledFingerprints();
            }catch (Throwable e) {
                isHas = false;
            }
        }
        return isHas;
    }
    
    public static FingerprintManager providesFingerprintManager(Context mContext){
        FingerprintManager fm = null;
        try {
            // Lookup can throw on builds lacking the fingerprint class; that case is logged when
            // debug logging is on and yields null.
            fm = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Throwable e){
        	if(FPDebug.sEnableLog)
					FPDebug.Log("FingerprintModule", "have not class FingerprintManager");
        }
        
        return fm;
    }

    public static KeyStore providesKeystore(){
        KeyStore keyStore = null;
        try {
            // Returns null when the provider is unavailable; the store is not loaded here, so
            // callers must load it before use.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Throwable e){
        }
        return keyStore;
    }
    public static KeyGenerator providesKeyGenerator(){
        KeyGenerator keyGenerator = null;
        try {
            // An AES key generator bound to the Android key store provider, or null if either is
            // unavailable.
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (Throwable e) {
        }
        return keyGenerator;
    }
    public static Cipher providesCipher(KeyStore keyStore) {
        Cipher cipher=null;
        try {
            // Builds the AES/CBC/PKCS7Padding transformation from the key-store constants; null
            // when unsupported.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Throwable e) {
        }
        return cipher;
    }
}
