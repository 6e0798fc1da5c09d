/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding and returns Base64 text, and reverses
 * that by decoding Base64 bytes, decrypting them and reading the result as UTF-8.
 */
package cn.obnodex.repaymodel.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding; the cipher text travels as Base64 text. Key 16, 24 or 32 bytes, IV 16
 * bytes; anything else throws.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密，返回Base64文本
     */
    public static String EncryptAES(byte[] iv, byte[] key, byte[] plain) throws Exception {
        // Each call makes its own Cipher, so concurrent callers share no cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Here the IV comes first and the key second, the reverse of DecryptAES.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // NO_WRAP gives a single line of Base64 with no line breaks.
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    /**
     * 解密Base64文本
     */
    public static String DecryptAES(byte[] key, byte[] iv, byte[] cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // DEFAULT decoding also reads the unwrapped text that EncryptAES writes.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
    }
}
