// Stand-in for Ogury Consent Manager (not served by any registry): ConsentException.
package com.ogury.consent.manager.util.consent;

public class ConsentException extends Exception {
    public ConsentException(String message) {
        super(message);
    }
}
