package dortalia.astdts.atss3161;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Collections;

import standin.tsa.StandInTsa;

/**
 * The README's example: starts the stand-in TSA, asks it for a time-stamp token over a file's SHA-256,
 * validates the token up to the TSA's root CA and prints its time, serial number and policy.
 */
public class TimeStampExample {

    /**
     * args[0] is the path of the file to hash; without it the call throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(Paths.get(args[0])));
        MessageImprint imprint = new MessageImprint(ObjectIdentifier.SHA256_OID, hash);
        StandInTsa tsa = StandInTsa.start(0, -1);
        try {
            // Only the imprint is set, so the generator picks its own nonce.
            TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
            generator.setMessageImprint(imprint);
            TimeStampToken token = new TimeStampClient(tsa.getUrl()).requestTimestamp(generator.build());
            // The path is checked only up to the TSA's own CA certificate.
            token.validate(imprint, null, Collections.singletonList(tsa.getCaCertificate()), null);

            TSTInfo info = token.getTstInfo();
            System.out.println("time:          " + info.getGenTime().toDate());
            System.out.println("serial number: " + info.getSerialNumber());
            System.out.println("policy:        " + info.getPolicy());
        } finally {
            tsa.stop();
        }
    }
}
