/*
 * Encrypts and decrypts strings through one shared instance, whose AES key is generated when the
 * instance is created and kept only in memory. Only that same instance can decrypt its output.
 * Failures are printed and yield null.
 */
package com.novell.dnip.util;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
* This class is used for password encryption using javax jar
*/

public class Encryption {
    private Cipher cipher;

    private KeyGenerator kgen;

    private SecretKeySpec skeySpec;

    private SecretKey skey;

    public static String encryptionType = "AES";

    public static int encryptionBits = 128;

    /**
     * Created lazily by getInstance and then reused.
     */
    private static Encryption oEncryption;

    private Encryption() {
        try {
            cipher = Cipher.getInstance(encryptionType);
            // If setup throws, the error is printed and a field may stay null, so later encrypt or
            // decrypt calls fail and return null.
            skeySpec = generateEncryptionKey();
        } catch (Exception e) {
            System.err.println("Error while initialization of cipher:" + e);
        }
    }

    public static Encryption getInstance() {
        if (oEncryption == null) {
            oEncryption = new Encryption();
        }
        return oEncryption;
    }

    private SecretKeySpec generateEncryptionKey() throws Exception {
        try {
            kgen = KeyGenerator.getInstance(encryptionType);
            kgen.init(encryptionBits);
            skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            skeySpec = new SecretKeySpec(raw, encryptionType);
        } catch (Exception e) {
            System.err.println("Error while generating key: " + e);
        }
        return skeySpec;
    }

    /**
     * Uses the platform default charset for the bytes; returns null if encryption fails.
     */
    public byte[] encrypt(String password) {
        byte[] encrypted = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encrypted = cipher.doFinal(password.getBytes());
        } catch (Exception e) {
            System.err.println("Error while encrypting the password: " + e);
        }
        return encrypted; 
    }

    /**
     * Returns null when the bytes were not produced with this instance's key or decryption
     * otherwise fails.
     */
    public String decrypt(byte[] password) {
        String originalString = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(password);
            originalString = new String(original);
        } catch (Exception e) {
            System.err.println("Error while decrypting the password: " + e);
        }
        return originalString;
    }
    
}
