/*
 * Stand-in for the Play licensing library's AESObfuscator (not served here), written on
 * javax.crypto: a key is derived from the salt, the package name and the device id
 * (PBKDF2WithHmacSHA1), and values are sealed with AES-GCM under that key, with the name they are
 * stored under bound to them. unobfuscate throws ValidationException for a value it did not make
 * (another key, device, name, or no obfuscated value at all).
 */
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESObfuscator {

    private static final int IV_LENGTH = 12;
    private final SecretKey secretKey;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256);
            byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            secretKey = new SecretKeySpec(encoded, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Invalid environment", e);
        }
    }

    /** Seals original under key; null stays null. */
    public String obfuscate(String original, String key) {
        if (original == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call makes two seals of one value differ, unlike the library,
            // whose fixed IV gives the same output every time; values sealed by either one can't
            // be opened by the other.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, key);
            byte[] sealed = cipher.doFinal(original.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array(),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Invalid environment", e);
        }
    }

    /** Opens a value that obfuscate made under key with this salt, package and device; null stays null. */
    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        if (obfuscated == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(obfuscated, Base64.DEFAULT);
            if (data.length <= IV_LENGTH) {
                throw new ValidationException("Value too short: " + obfuscated);
            }
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH), key);
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new ValidationException(e.getMessage() + ": " + obfuscated);
        }
    }

    private Cipher cipher(int mode, byte[] iv, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, secretKey, new GCMParameterSpec(128, iv));
        // Binding key as associated data makes a value moved to another name fail to open; the
        // library gets the same effect by sealing key ahead of the value and checking it on the
        // way out.
        cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
        return cipher;
    }
}
