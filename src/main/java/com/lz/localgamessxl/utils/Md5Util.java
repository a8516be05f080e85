/*
 * Returns the lowercase 32-character hex MD5 digest of a string.
 */
package com.lz.localgamessxl.utils;

import java.security.MessageDigest;

public class Md5Util {


    public static String MD5(String sSecret) {
        MessageDigest bmd5 = null;
        try {
            bmd5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // A missing MD5 provider gives an empty string instead of an exception.
            return "";
        }

        int i;

        // Each char is narrowed to its low 8 bits rather than encoded. The result matches the
        // usual UTF-8 digest only for ASCII text, and characters above 255 lose their high bits.
        final char[] chars = sSecret.toCharArray();
        final byte[] bytes = new byte[chars.length];
        for(int index = 0; index < chars.length; index++){
            bytes[index] = (byte)chars[index];
        }
        bmd5.update(bytes);

        StringBuffer buf = new StringBuffer();
        byte[] b = bmd5.digest();
        for (int offset = 0; offset < b.length; offset++) {
            i = b[offset];
            // Shifts the signed byte into 0..255, so -1 becomes 255 and prints as "ff". Values
            // under 16 get a leading zero, so 10 prints as "0a".
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }


}
