package fr.tkeunebr.gravatar;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Replacement of the Gravatar URL builder: the avatar URL is the MD5 of the trimmed, lower-case
 * e-mail address.
 */
public class Gravatar {

    private String mEmail = "";

    public static Gravatar init() {
        return new Gravatar();
    }

    public Gravatar with(String email) {
        mEmail = email.trim().toLowerCase(Locale.ENGLISH);
        return this;
    }

    public String build() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(mEmail.getBytes("UTF-8"));
            return "https://www.gravatar.com/avatar/" + String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
