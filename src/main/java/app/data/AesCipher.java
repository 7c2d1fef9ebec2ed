/*
 * Encrypts and decrypts strings with one symmetric key and IV, both read once when the class
 * loads. encrypt turns text bytes into Base64 text and decrypt reverses it, so the output of one
 * is the input of the other.
 */
package app.data;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.NativeLoader;

public class AesCipher {
    public static final String algorithm = NativeLoader.getALGORITHM();
    public static final String mode = NativeLoader.getMODE();
    public static final String iv = NativeLoader.getIV();
    /**
     * Takes the reference held by AppConstants.secretKey at class initialization, so assigning
     * that field later does not change the key used here.
     */
    public static final String key = AppConstants.secretKey;

    public static String decrypt(String cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Base64.DEFAULT decoding accepts the line breaks that encrypt's DEFAULT output contains,
        // so encrypted text round-trips unchanged.
        byte[] encrypted = Base64.decode(cipherText, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), algorithm);
        // A new Cipher is built on every call, so no Cipher state carries over between calls; the
        // IV bytes must suit the transformation or init throws InvalidAlgorithmParameterException.
        Cipher cipher = Cipher.getInstance(mode);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] original = cipher.doFinal(encrypted);
        return new String(original);
    }

    public static String encrypt(String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), algorithm);
        Cipher cipher = Cipher.getInstance(mode);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(plainText.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
