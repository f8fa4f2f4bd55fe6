/*
 * Validates a license and re-encodes it under a new password, using one static License2 instance
 * that every caller shares. checkLicense loads the license into that instance. changePassword
 * relies on this by loading with the old password first and then storing the loaded state with the
 * new one. Load errors become InvalidLicenseException, and I/O errors become RuntimeException
 * carrying only the message.
 */
package dortalia.astdts.atss3161;

import dortalia.astdts.protocol.License;
import dortalia.astdts.protocol.License2;
import dortalia.astdts.protocol.LicenseLoadException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LicenseManager {
    private static final String keyLabel = "ASTDTS KEY";
    private static License protocolImpl = new License2();
    
    public static byte[] changePassword(byte[] license, char[] oldPassword, char[] newPassword) throws InvalidLicenseException {
        if (oldPassword == null) {
            throw new NullPointerException("oldPassword is null");
        }
        if (newPassword == null) {
            throw new NullPointerException("newPassword is null");
        }
        // Both bounds come from the protocol implementation and are inclusive, so a password
        // exactly at the minimum or maximum length passes.
        if (newPassword.length > protocolImpl.getMaxPasswordLength().intValue() || newPassword.length < protocolImpl.getMinPasswordLength().intValue()) {
            throw new IllegalArgumentException("newPassword length error");
        }
        // Must run before store, because store writes whatever the shared instance last loaded; a
        // wrong old password stops here with InvalidLicenseException.
        checkLicense(license, oldPassword);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            protocolImpl.store(out, newPassword);
            return out.toByteArray();
        } catch (LicenseLoadException ex) {
            throw new InvalidLicenseException(ex.getMessage(), ex);
        } catch (IOException ex1) {
            throw new RuntimeException(ex1.getMessage());
        }
    }
    
    static void checkLicense(byte[] license, char[] password) throws InvalidLicenseException {
        if (license == null) {
            throw new NullPointerException("license is null");
        }
        if (license.length == 0) {
            throw new IllegalArgumentException("license length is 0");
        }
        if (password == null) {
            throw new NullPointerException("password is null");
        }
        loadProtocol(license, password);
    }

    /**
     * Returns the same shared instance it loaded into, so a later load by any caller replaces the
     * state that the returned reference sees.
     */
    static License loadProtocol(byte[] license, char[] password) throws InvalidLicenseException {
        try {
            protocolImpl.load(new ByteArrayInputStream(license), password);
            return protocolImpl;
        } catch (LicenseLoadException ex) {
            throw new InvalidLicenseException(ex.getMessage(), ex);
        } catch (IOException ex1) {
            throw new RuntimeException(ex1.getMessage());
        }
    }

    private LicenseManager() {
    }
}
