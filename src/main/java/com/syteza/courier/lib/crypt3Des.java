/*
 * Encrypts and decrypts text with the DESede cipher. Both methods turn the key string into the
 * same 24-byte key, so deCode reverses enCode. enCode returns Base64 text of the cipher output,
 * and deCode turns that text back into a string. Either method returns an empty string when any
 * step throws.
 */
package com.syteza.courier.lib;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密工具类
 */
public class crypt3Des {

 /**
  * 加密
  * @param mykey 密钥
  * @param parames 要加密的字符串
  * @return
  */
    @SuppressLint("TrulyRandom")
    public static String enCode(String mykey, String parames) {
        String s = "";
        try {
            final String KEY_CRPTY_ALGORITHM = "DESede";
            final byte[] tripleDesKeyData = new byte[24];
            final byte[] kyebyte = mykey.getBytes();
            // Only the first 24 key bytes are used, and a shorter key leaves the rest of the array
            // zero: a 16-byte key fills positions 0 to 15 and leaves 16 to 23 at zero.
            int len = (kyebyte.length <= 24) ? kyebyte.length : 24;
            for (int i = 0; i < len; i++) {
                tripleDesKeyData[i] = kyebyte[i];
            }
            SecretKey secretKey = new SecretKeySpec(tripleDesKeyData,
                    KEY_CRPTY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // The key and the text are both turned into bytes with the platform default charset,
            // so the decrypting side has to use the same charset.
            byte[] encryptedMessage = cipher.doFinal(parames.getBytes());

            return new String(Base64.encode(encryptedMessage, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return s;
    }

 /**
  * 解密
  * @param mykey 密钥
  * @param parames 要解密的字符串
  * @return
  */
    public static String deCode(String mykey, String parames)  {
        String s = "";
        try {
            final String KEY_CRPTY_ALGORITHM = "DESede";
            final byte[] tripleDesKeyData = new byte[24];
            final byte[] kyebyte = mykey.getBytes();
            int len = (kyebyte.length <= 24) ? kyebyte.length : 24;
            for (int i = 0; i < len; i++) {
                tripleDesKeyData[i] = kyebyte[i];
            }
            SecretKey secretKey = new SecretKeySpec(tripleDesKeyData,
                    KEY_CRPTY_ALGORITHM);

            Cipher cipher = Cipher.getInstance(KEY_CRPTY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Trimming first removes the line breaks and surrounding whitespace that
            // Base64.DEFAULT output from enCode can carry.
            byte[] decParam = Base64.decode(parames.trim().getBytes(),
                    Base64.DEFAULT);
            byte[] decryptedMessage = cipher.doFinal(decParam);
            return new String(decryptedMessage);
        } catch (Exception e) {
        }
        return s;
    }
}
