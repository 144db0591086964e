/*
 * Turns the remembered password into text that can be stored, and back again. encrypt asks key()
 * for the one AES key under a fixed alias, creating the key on first use, encrypts with a fresh IV
 * and packs IV and ciphertext into Base64; decrypt splits that text at byte 12 and reverses the
 * steps with the same key. Any failure, including an Android older than M, ends in "", so a caller
 * can't tell a failure from an empty password.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts the remembered login password with an AES key held in the Android Keystore
 * (AES/GCM/NoPadding). The stored text is Base64 of the 12-byte IV followed by the ciphertext.
 * Where the key store can't be had, encrypt gives "" (nothing is kept) and decrypt gives "".
 */
public class PasswordCipher {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "login_password";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * IV size in bytes, which is also the split point between IV and ciphertext in the stored
     * bytes.
     */
    private static final int IV_LENGTH = 12;

    public static String encrypt(String password) {
        if (password == null || password.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // doFinal returns the ciphertext with the 16-byte GCM tag appended: "abc" gives 3 + 16
            // = 19 bytes, so out is 31 bytes and the Base64 text is 44 characters.
            byte[] data = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + data.length];
            // The cipher makes the IV on init, so each call gives different text for the same
            // password; the IV must be stored because decrypt needs it.
            System.arraycopy(cipher.getIV(), 0, out, 0, IV_LENGTH);
            System.arraycopy(data, 0, out, IV_LENGTH, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String stored) {
        if (stored == null || stored.isEmpty()) return "";
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 128-bit tag length matches what encryption appended; input shorter than 12
            // bytes, a changed byte or a different key makes init or doFinal throw, which ends in
            // "".
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKey key() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) throw new GeneralSecurityException("no key store");
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The key store must be loaded before any alias lookup.
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
