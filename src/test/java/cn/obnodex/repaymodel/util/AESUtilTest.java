/*
 * Checks that text encrypted by AESUtil comes out as Base64 characters and decrypts back to the
 * same string. EncryptAES takes the IV before the key, while DecryptAES takes the key first.
 */
package cn.obnodex.repaymodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    @Test
    public void encryptsToBase64TextAndDecryptsBack() throws Exception {
        byte[] iv = "0123456789abcdef".getBytes("UTF-8");
        // 32 bytes, which is an AES-256 key; the IV above is 16 bytes, one AES block.
        byte[] key = "test-key-test-key-test-key-32byt".getBytes("UTF-8");

        String stored = AESUtil.EncryptAES(iv, key, "密码pass123".getBytes("UTF-8"));

        assertTrue(stored, stored.matches("[A-Za-z0-9+/=]+"));
        assertEquals("密码pass123", AESUtil.DecryptAES(key, iv, stored.getBytes("UTF-8")));
    }
}
