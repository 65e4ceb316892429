/*
 * Turns plain text into Base64 RSA ciphertext under one fixed public key, and rebuilds the key and
 * the cipher on every call.
 */
package com.telderix.bolt.network;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 密码与手机号以服务端的 RSA 公钥加密后发送
 */
public class RSAUtils {
    /**
     * A Base64 X.509 key blob, decoded without line wrapping in getEncryptPwd.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCypdzsth29KCTPfZvKxGGkYm8BDX4OKXdnycEPCIW8b8t8HtS0ZtiAgfUp+DsaJPQdGFTxbQ5A6x3LkxvmvAZKBY94rKOuAnusSvN2vPeS88DCXBxx6j1y4mZTF+nb7roS16Mi/pu28DBsBkenGZ+0a0QiW85/OyGshHyaQ3akvQIDAQAB";

    /**
     * @return RSA/ECB/PKCS1Padding 加密后的 Base64，加密失败时为空串
     */
    public static String getEncryptPwd(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS1 padding limits the input to the key length in bytes minus eleven, so longer
            // text throws in doFinal. The padding is random, so the same text encrypts differently
            // on each call.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including a null text, returns the empty string here and never an
            // exception.
            return "";
        }
    }
}
