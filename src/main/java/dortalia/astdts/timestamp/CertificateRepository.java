/*
 * Finds certificates by name, or returns every stored certificate.
 */
package dortalia.astdts.timestamp;

import java.util.Collection;

public interface CertificateRepository {

    public Collection find(String name) throws CertificateNotFoundException;

    public Collection findAll();
}
