/*
 * AES encoding and decoding of short text with one fixed key, plus two unlock-code lookups.
 * encrypt and decrypt are inverses, so decrypt(encrypt(s)) gives s back. decrypt turns every
 * failure into an empty string instead of throwing, so a caller reading a stored value must treat
 * "" as unreadable. getUnlockCode always returns an empty string, and getUnlockedContent always
 * throws UnlockCodeException, whatever the arguments.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;
import android.util.Base64;

import com.prilabex.dartsmaster2.unlock.UnlockFeature;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the trial counters kept in the Settings table, so they cannot be edited in place.
 *
 * Stand-in for the unlock-code server, which can't be had here: getUnlockCode finds no purchase
 * record and getUnlockedContent refuses every code.
 */
public class UnlockCrypto
{
    /**
     * Built once and shared by encrypt and decrypt; text encrypted under any other key reads back
     * as an empty string.
     */
    private static final SecretKeySpec COUNTER_KEY = new SecretKeySpec("DartsMasterCount".getBytes(), "AES");

    /**
     * AES of the UTF-8 text, as Base64.
     */
    public static String encrypt(String text)
    {
        try
        {
            // A new Cipher on each call, so callers never share one Cipher's state.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, COUNTER_KEY);
            // NO_WRAP keeps the Base64 on one line; decrypt decodes with the same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            // Any JCE or encoding failure becomes an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text encrypt was given. Anything encrypt did not make (null too) gives an empty string.
     */
    public static String decrypt(String encrypted)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, COUNTER_KEY);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
        }
        catch (Exception e)
        {
            // Bad Base64, a wrong block length or bad padding all end here, so a damaged stored
            // value reads as empty instead of raising an error.
            return "";
        }
    }

    /**
     * The unlock code on record for a PayPal purchase, "" when there is none.
     */
    public static String getUnlockCode(String email, String transactionId)
    {
        return "";
    }

    /**
     * The features an unlock code grants.
     */
    public static ArrayList<UnlockFeature> getUnlockedContent(Context context, String unlockCode) throws UnlockCodeException
    {
        throw new UnlockCodeException("The unlock code could not be verified against our records.");
    }
}
