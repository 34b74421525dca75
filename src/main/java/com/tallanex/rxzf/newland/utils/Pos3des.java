/*
 * Does Triple-DES encryption and decryption in ECB mode with no padding, on raw bytes or on hex
 * strings. DesEncode and DesDecode build a new Cipher on each call from the two mode strings. The
 * instance methods turn hex input into bytes with StringTools, call one of those two methods, and
 * return the result as hex. getCheckCode derives a check value by encrypting a fixed block under
 * the given key.
 */
package com.tallanex.rxzf.newland.utils;

import com.tallanex.rxzf.utils.StringTools;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * @Desc Newland 3des加解密
 */

public class Pos3des{

    /**
     * With NoPadding the input length must be a multiple of 8 bytes, or doFinal throws
     * IllegalBlockSizeException. ECB encrypts each 8-byte block on its own.
     */
    static String modeDes = "DESede/ECB/NoPadding";
    static String modeDesKey = "DESede";

    public static byte[] DesEncode(byte[] msg, byte[] key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher c = Cipher.getInstance(modeDes);
        // The key length must suit DESede, or init throws InvalidKeyException.
        SecretKey deskey = new SecretKeySpec(key, modeDesKey);
        c.init(Cipher.ENCRYPT_MODE, deskey);
        byte[] cipher_byte = c.doFinal(msg);
        return cipher_byte;
    }

    public static byte[] DesDecode(byte[] msg, byte[] key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher c = Cipher.getInstance(modeDes);
        SecretKey deskey = new SecretKeySpec(key, modeDesKey);
        c.init(Cipher.DECRYPT_MODE, deskey);
        byte[] cipher_byte = c.doFinal(msg);
        return cipher_byte;
    }

    /**
     * @param dataStr 需要解密的原数据
     * @param keyStr 解密的key
     */
    public String getPlainStr(String dataStr, String keyStr) {
        // Runs on every call; addProvider returns -1 and changes nothing when Bouncy Castle is
        // already installed.
        Security.addProvider(new BouncyCastleProvider());
        byte[] cipherByte = null;
        try {
            byte[] key = StringTools.hexStringToBytes(keyStr);
            byte[] data = StringTools.hexStringToBytes(dataStr);
            cipherByte = DesDecode(data, key);
        } catch (Exception e) {
            // Any checked crypto failure, and any runtime error from hex parsing, comes out as an
            // unchecked IllegalArgumentException that keeps the cause.
            throw new IllegalArgumentException(e);
        }
        String plainStr = StringTools.byteToHexString(cipherByte);
        return plainStr;
    }

    public String getEncodeStr(String dataStr, String keyStr) {
        Security.addProvider(new BouncyCastleProvider());
        byte[] cipherByte = null;
        try {
            byte[] key = StringTools.hexStringToBytes(keyStr);
            byte[] data = StringTools.hexStringToBytes(dataStr);
            cipherByte = DesEncode(data, key);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        String encodeStr = StringTools.byteToHexString(cipherByte);
        return encodeStr;
    }

    public String getCheckCode(String dataStr) {
        Security.addProvider(new BouncyCastleProvider());
        byte[] cipherByte = null;
        try {
            // The argument is used as the key, not as the data.
            byte[] key = StringTools.hexStringToBytes(dataStr);
            // Sixteen hex zeros decode to 8 bytes, exactly one cipher block, so NoPadding accepts
            // them and the result is 16 hex characters.
            byte[] data = StringTools.hexStringToBytes("0000000000000000");
            cipherByte = DesEncode(data, key);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        String encodeStr = StringTools.byteToHexString(cipherByte);
        return encodeStr;
    }
}
