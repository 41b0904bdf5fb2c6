/*
 * Gathers what the page's bridge calls use: the hosting WebView and activity, helpers built once
 * in the constructor around that activity, and the crypto steps of the page's key exchange.
 * decryptRsa opens a key string that the page sealed with RSA, and encrypt and decrypt then run
 * AES under a key string such as that one. Answers go back to the page through Callback, which
 * forwards to the WebView.
 */
package com.valdenia.pbank.app.controls;

import android.util.Base64;

import com.google.android.gms.internal.measurement.z1_2;
import com.valdenia.pbank.app.MainActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import core.ImageHelper;

/**
 * State and helpers behind the page's bridge calls.
 */
public final class WebViewRequestHandler {
    public final KtbWebView webView;
    public final MainActivity hostActivity;
    // The scheme URL that opened the app, kept until the page asks for it.
    public String pendingSchemeUrl = "";
    public boolean isReady;
    public String aesKey = "";
    public final Callback callback = new Callback();
    public final z1_2 speechHolder = new z1_2();
    public final HostHelper hostHelper;
    public final SecureStorage secureStorage;
    public final PictureHelper pictureHelper;
    public final ImageHelper imageHelper;
    public final HealthBridge healthBridge;

    public WebViewRequestHandler(KtbWebView webView) {
        this.webView = webView;
        // The WebView must have been created with a MainActivity as its context; any other context
        // makes this cast throw.
        this.hostActivity = (MainActivity) webView.getContext();
        // HostHelper receives the same speechHolder instance that this class exposes, so both work
        // on one shared object.
        this.hostHelper = new HostHelper(hostActivity, speechHolder);
        this.secureStorage = new SecureStorage(hostActivity);
        this.pictureHelper = new PictureHelper(hostActivity);
        // One PictureHelper object fills both fields, so the picture and image helpers share all
        // their state.
        this.imageHelper = pictureHelper;
        this.healthBridge = new HealthBridge(hostActivity);
    }

    /** Answers a call for the page, as KtbWebView.sendResponse does. */
    public final class Callback {
        public void sendResult(String callId, boolean success, Object value) {
            webView.sendResponse(callId, success, value);
        }
    }

    // The page sends its AES key encrypted with the app's RSA public key; "" when it can't be read.
    public String decryptRsa(String text) {
        try (InputStream in = webView.getContext().getAssets().open("keys/app_private.pem")) {
            // Strips the PEM header and footer lines and every whitespace character, leaving only
            // the Base64 body of the PKCS#8 key.
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from a missing asset to a ciphertext that does not decrypt, gives ""
            // instead of an exception.
            return "";
        }
    }

    public String encrypt(String data, String key) throws Exception {
        return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String data, String key) throws Exception {
        // DEFAULT decoding accepts line-wrapped Base64 as well as the NO_WRAP form that encrypt
        // produces.
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The UTF-8 bytes of the key string are the AES key, so it must be 16, 24 or 32 bytes
        // long, e.g. 16 ASCII characters for AES-128; any other length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
