package com.renrevex.enc;

import android.content.Context;

import java.security.MessageDigest;

/** Signs a request of the library: the query string and the app's token. */
public class DXHEnc {

    /** The lower-case hex MD5 of params followed by token. */
    public static String encodeSDK(Context context, String params, String token) throws Exception {
        // Each byte becomes two hex digits through b & 0xff, so negative bytes are not
        // sign-extended. The result is 32 characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest((params + token).getBytes("UTF-8"));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02x", b & 0xff));
        }
        return sign.toString();
    }
}
