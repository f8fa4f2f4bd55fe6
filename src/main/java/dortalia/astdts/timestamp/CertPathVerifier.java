/*
 * Checks a target certificate's path with the GPKI validator, using roots supplied by the caller
 * and the current time. Each certificate is passed over by its encoded bytes and rebuilt as the
 * GPKI certificate type.
 */
package dortalia.astdts.timestamp;

import com.gpki.gpkiapi.cert.CertPathValidator;
import dortalia.astdts.protocol.ProtocolInitializer;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

public class CertPathVerifier {
    // クラス読み込み時にプロトコル側の初期化を行う
    static {
        ProtocolInitializer.initialize();
    }

    public static void verify(String dir, List trustedRoots, X509Certificate target) throws Exception {
        CertPathValidator validator = new CertPathValidator(dir);

        validator.setVerifyRange(1);
        validator.setRevokationCheck(2);
        validator.useCache(true);
        validator.setValidationTime(new Date());
        // trustedRoots is a raw List, and each element is cast to X509Certificate; any other
        // element type raises ClassCastException.
        for (X509Certificate root : (List<X509Certificate>) trustedRoots) {
            validator.addTrustedRootCert(new com.gpki.gpkiapi.cert.X509Certificate(root.getEncoded()));
        }

        // Any validation failure comes back to the caller as the thrown Exception.
        validator.validate(4, new com.gpki.gpkiapi.cert.X509Certificate(target.getEncoded()));
    }
}
