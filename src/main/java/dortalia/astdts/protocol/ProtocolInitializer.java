/*
 * Initializes the gpkiapi library at most once, handing it the JVM temp directory; the
 * synchronized method makes concurrent first callers run the init only once.
 */
package dortalia.astdts.protocol;

import com.gpki.gpkiapi.GpkiApi;
import com.gpki.gpkiapi.exception.GpkiApiException;

/**
 * プロトコルの初期化を行うクラスです。
 */
public class ProtocolInitializer {

    /**
     * gpkiapi を初期化済みであれば <code>true</code>。
     */
    private static volatile boolean initialized = false;
    
    /**
     * gpkiapi を初期化します。
     */
    public synchronized static void initialize() {
        if (!initialized) {
            try {
                GpkiApi.init(System.getProperty("java.io.tmpdir"));
            } catch (GpkiApiException e) {
                throw new RuntimeException("Could not initialize gpkiapi.", e);
            }
        }
        // This line is reached only after a successful or earlier init, so a failed init leaves
        // the flag false and the next call tries again.
        initialized = true;
    }

}
