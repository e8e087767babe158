// Stand-in for the gomobile binding of the Go crawler package (go.crawler.Crawler), which is not
// served from any registry here. RSAEncode does the real work with the JDK: RSA (PKCS#1 v1.5) of
// the password under the crawler's public key, as fetchByTemplate hands it (Base64 of the X.509
// SubjectPublicKeyInfo, with or without PEM armour), the result in Base64.
package go.crawler;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class Crawler {
    public static String RSAEncode(String password, String publicKey) {
        try {
            String body = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("RSAEncode: " + e.getMessage(), e);
        }
    }
}
