/*
 * Stand-in for the token gateway's walletgateway/user/token, served by StubServer: it issues a wallet
 * token for the agent whose token the request carries, in the network library's Result envelope:
 * {"errno":0,"data":{"access_token":JWT,"expires_in":7200}}. The JWT (HS256) payload holds the
 * agent as "sub", "exp" and "additional_info", the wallet's user info {"grayRelease":...} DES-encrypted
 * as the wallet SDK's DESTools decrypts it. A request without an agent token gets errno 401.
 * -Dstub.token.empty=true makes it answer an empty access_token; -Dstub.token.gray=true marks the
 * user as gray.
 */
package stubserver;

import com.renrevio.walletsdk.common.uus.des.DESTools;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class TokenGateway {

    public static final String PATH = "walletgateway/user/token";
    private static final int EXPIRES_IN = 7200;
    private static final byte[] SIGNING_KEY = "stub-token-gateway".getBytes(StandardCharsets.UTF_8);

    private TokenGateway() {
    }

    public static String answer(StubServer.Received request) {
        String agent = request.header("token");
        if (agent == null || agent.isEmpty()) {
            return "{\"errno\":401,\"error\":\"not logged in\",\"data\":null}";
        }
        String token = Boolean.getBoolean("stub.token.empty") ? "" : issue(agent);
        return "{\"errno\":0,\"error\":\"\",\"data\":{\"access_token\":\"" + token + "\",\"expires_in\":" + EXPIRES_IN + "}}";
    }

    private static String issue(String agent) {
        try {
            Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
            String header = url.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String info = "{\"grayRelease\":" + Boolean.getBoolean("stub.token.gray") + "}";
            String payload = url.encodeToString(("{\"sub\":\"" + agent.replace("\"", "") + "\",\"exp\":"
                    + (System.currentTimeMillis() / 1000 + EXPIRES_IN) + ",\"additional_info\":\"" + desEncrypt(info) + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
            String signature = url.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
            return header + "." + payload + "." + signature;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES/ECB/PKCS5Padding with DESTools' key, Base64: the inverse of DESTools.decrypt. */
    private static String desEncrypt(String text) throws Exception {
        Field key = DESTools.class.getDeclaredField("KEY");
        key.setAccessible(true);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(((String) key.get(null)).getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
