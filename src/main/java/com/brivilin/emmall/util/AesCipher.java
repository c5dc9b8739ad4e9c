/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS7 padding, and exchanges the
 * ciphertext as Base64 text. The constructor derives a 256-bit key from a SHA-256 digest of a
 * fixed passphrase and builds a fixed IV. getInstance caches one object, and encrypt and decrypt
 * re-initialise the same Cipher on every call, so calls must not overlap across threads.
 */
package com.brivilin.emmall.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//AES封装的类
public class AesCipher {

    private static AesCipher instance;
    private final Cipher cipher;
    private final SecretKeySpec key;
    private AlgorithmParameterSpec iv;

    public AesCipher() throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        String keyString = "YOUR_AES_KEY_PASSPHRASE";

        messageDigest.update(keyString.getBytes("UTF-8"));
        final byte[] keysource = messageDigest.digest();
        final byte[] keybytes = new byte[32];
        // A SHA-256 digest is exactly 32 bytes, so the whole digest is copied and the key is
        // AES-256.
        System.arraycopy(keysource, 0, keybytes, 0, keybytes.length);

        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        key = new SecretKeySpec(keybytes, "AES");
        iv = createIv();
    }

    /**
     * Returns null if construction throws, because the exception is only printed; callers must
     * check for null before use.
     */
    public static AesCipher getInstance() {
        try {
            if (instance == null) {
                instance = new AesCipher();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    // 加密
    public String encrypt(final String in)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        // For example, a 5-byte input pads to one 16-byte block, which Base64 turns into 24
        // characters plus the line ending that Base64.DEFAULT appends.
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        final byte[] cihBytes = cipher.doFinal(in.getBytes("UTF-8")); // 加密
        final byte[] base64Bytes = Base64.encode(cihBytes, Base64.DEFAULT);
        return new String(base64Bytes, "UTF-8");
    }

    public AlgorithmParameterSpec createIv() {
        byte[] bs = new byte[16];
        for (int i = 0; i < bs.length; ++i)
            bs[i] = 0;
        return new IvParameterSpec(bs);
    }


    // 解密
    public String decrypt(final String in)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] iBytes = Base64.decode(in, Base64.DEFAULT);
        // A wrong key, damaged data or a length that is not a multiple of 16 bytes makes doFinal
        // throw instead of returning text.
        byte[] re = cipher.doFinal(iBytes);// 解密
        return new String(re, "UTF-8");
    }
}
