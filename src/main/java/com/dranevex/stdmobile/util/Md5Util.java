/*
 * Computes an MD5 hash of a string, optionally followed by a salt, as a 32-character lower-case
 * hex string.
 */
package com.dranevex.stdmobile.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String string) {
        return md5WithSalt(string, null);
    }

    public static String md5WithSalt(String str, String salt) {
        StringBuffer sb = new StringBuffer("");
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. The salt is fed in after the string, so
            // md5WithSalt("a", "b") equals md5("ab").
            messageDigest.update(str.getBytes());
            if(salt != null){
                messageDigest.update(salt.getBytes());
            }

            byte[] bs = messageDigest.digest();
            // 转为小写十六进制字符串
            for (int i = 0; i < bs.length; i++) {
				int c = bs[i];
				// Bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16 get a
				// leading zero, so 10 prints as "0a".
				if (c < 0){
                    c += 256;
                }
				if (c < 16) {
					sb.append("0");
				}
                sb.append(Integer.toHexString(c));
			}
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty buffer is returned as "".
            e.printStackTrace();
        }

        return sb.toString();
    }
}
