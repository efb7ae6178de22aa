/*
 * Checks both directions of the protocol crypto: the app's DES decryption of text encrypted by the
 * server-side Crypto, and the server's RSA decryption of what the app's RsaUtil encrypted.
 */
package stub.server;

import static org.junit.Assert.assertEquals;

import com.prisatec.cainfun.util.network.DesUtil;
import com.prisatec.cainfun.util.network.RsaUtil;

import org.junit.Test;

/**
 * 应用的 DesUtil / RsaUtil 与服务端的另一半互通
 */
public class ProtocolCryptoTest {

    @Test
    public void appDecryptsServerAnswers() throws Exception {
        String answer = "{\"code\":200,\"msg\":\"成功\"}";
        assertEquals(answer, DesUtil.decrypt(Crypto.desEncrypt(answer)));
    }

    @Test
    public void serverDecryptsAppPasswords() {
        String os = "3f2c9d1e-0000-4000-8000-123456789abc&1700000000000127.0.0.1";
        assertEquals(os, Crypto.rsaDecrypt(RsaUtil.encrypt(os)));
    }
}
