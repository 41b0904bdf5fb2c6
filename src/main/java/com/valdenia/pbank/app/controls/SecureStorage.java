/*
 * Encrypts string values with AES-GCM and keeps each one, as Base64 "nonce:ciphertext", in one of
 * two preference files, while the AES key itself sits Base64-encoded in a third. set and get both
 * obtain the key through key(), which makes and saves it on the first call and reuses it
 * afterwards, so values read back only while that key file survives. Values put with autoClear go
 * to the session file, which the constructor empties, so they last until the next SecureStorage is
 * built.
 */
package com.valdenia.pbank.app.controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Values the page keeps on the device, encrypted with AES-GCM under a key made on first use.
 * autoClear values live in a store that is emptied each time the app starts; a prefix names the
 * group a key belongs to.
 */
public final class SecureStorage {
    private final SharedPreferences keys;
    private final SharedPreferences store;
    private final SharedPreferences session;

    public SecureStorage(Context context) {
        keys = context.getSharedPreferences("secure_storage_key", Context.MODE_PRIVATE);
        store = context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE);
        session = context.getSharedPreferences("secure_storage_session", Context.MODE_PRIVATE);
        // Emptying the session file here is what makes autoClear values disappear: every new
        // instance starts with none.
        session.edit().clear().apply();
    }

    public void set(String key, String value, boolean autoClear) throws Exception {
        // GCM needs a fresh 12-byte nonce for each encryption under one key; it is stored in front
        // of the ciphertext so get can rebuild the same parameters.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP Base64 never contains ':', so the split in get always yields the nonce and the
        // ciphertext with its 128-bit tag.
        String text = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP);
        (autoClear ? session : store).edit().putString(key, text).apply();
    }

    // The value of prefix + key, or null when there is none.
    public String get(String key, String prefix, boolean autoClear) throws Exception {
        String text = (autoClear ? session : store).getString(prefix == null ? key : prefix + key, null);
        if (text == null) {
            return null;
        }
        String[] parts = text.split(":");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        // A changed nonce, ciphertext or key fails the GCM tag check, and doFinal throws instead
        // of returning text.
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private SecretKey key() throws Exception {
        // After the first call the saved 32-byte key is decoded and reused, so values written
        // earlier still decrypt.
        String saved = keys.getString("key", null);
        if (saved != null) {
            return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        keys.edit().putString("key", Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }
}
