/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and exchanges the
 * ciphertext as Base64 text. Both directions build the key the same way, from
 * PswUtlis.decodeWord(DES_KEY) encoded in the chosen charset, and both use the same fixed iv. Only
 * output from encryptDES made with the same key, iv and charset decrypts correctly. The
 * one-argument overloads fix the charset to utf-8.
 */
package com.app.xmy.util;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES工具类
 *
 */
public class DESUtil {

    private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
    
    public static String DES_KEY = "eG15X2J0b2M=";

    /**
     * 加密
     *
     * @param encryptString
     * @param coding
     * @return
     * @throws Exception
     */
    public static String encryptDES(String encryptString, String coding)
            throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // The DES cipher needs at least 8 key bytes, and init throws InvalidKeyException if the
        // encoded key is shorter.
        SecretKeySpec key = new SecretKeySpec(PswUtlis.decodeWord(DES_KEY).getBytes(coding), "DES");
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance("DES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, zeroIv);
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes(coding));
        return Base64.encode(encryptedData);
    }
    
    /**
     * 加密
     *
     * @param encryptString
     * @return
     * @throws Exception
     */
    public static String encryptDES(String encryptString)
            throws Exception {
        return encryptDES(encryptString, "utf-8");
    }

    /**
     * 解密
     *
     * @param decryptString
     * @param coding
     * @return
     * @throws Exception
     */
    public static String decryptDES(String decryptString, String coding)
            throws Exception {
        byte[] byteMi = Base64.decode(decryptString);
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(PswUtlis.decodeWord(DES_KEY).getBytes(coding), "DES");
        javax.crypto.Cipher cipher = javax.crypto.Cipher
                .getInstance("DES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, zeroIv);
        // doFinal strips the PKCS5 padding. It throws if the input is not a whole number of 8-byte
        // blocks or if the padding does not check out, as happens with a wrong key.
        byte decryptedData[] = cipher.doFinal(byteMi);
        return new String(decryptedData, coding);
    }

    /**
     * 解密
     * @param decryptString
     * @return
     * @throws Exception
     */
    public static String decryptDES(String decryptString)
            throws Exception {
        return decryptDES(decryptString, "utf-8");
    }
}
