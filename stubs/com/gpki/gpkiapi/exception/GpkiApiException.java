/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): the checked exception every member of the stand-in throws.
 */
package com.gpki.gpkiapi.exception;

/**
 * Thrown when a GPKI operation fails.
 */
public class GpkiApiException extends Exception {

    public GpkiApiException(String message) {
        super(message);
    }

    public GpkiApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
