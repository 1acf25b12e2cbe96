/*
 * Turns protocol strings into Base64 ciphertext and back under a shared key text, and decodes
 * plain Base64. Both encrypt and decrypt build their cipher through cipher(), so both sides must
 * use exactly the same key text. Each encryption draws a new IV, so the same input gives different
 * output every time.
 */
package add.Native.com.admodule;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's cipher: AES/CBC/PKCS5Padding under the SHA-256 of the key text, a random 16-byte
 * IV before the ciphertext, the whole as Base64 text.
 */
public class Security {

    public static String encrypt(String plain, String key) {
        try {
            // The IV travels in the clear as the first 16 bytes, so decrypt can read it back.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Layout is the 16-byte IV, then the ciphertext. For example, a 5-byte plain text pads
            // to one 16-byte block, which gives 32 bytes and 44 Base64 characters.
            byte[] all = new byte[16 + body.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // This is reached only when the platform lacks AES or SHA-256. It is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or "" for anything that is not such a ciphertext under this key. */
    public static String decrypt(String text, String key) {
        try {
            byte[] all = Base64.decode(text, Base64.DEFAULT);
            // The shortest real ciphertext is 16 IV bytes plus one padded 16-byte block, so
            // anything under 32 bytes is rejected at once.
            if (all.length < 32) {
                return "";
            }
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(all, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Base64 text to UTF-8 text. */
    public static String decodeString(String text) {
        // Unlike decrypt, malformed Base64 throws IllegalArgumentException here.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // Hashing gives a 32-byte key whatever the length of the key text, so the cipher always
        // runs as AES-256.
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
