// Replacement for the contacts library's PhoneNumber (com.github.tamir7.contacts is not served here): one phone number of a contact.
package com.github.tamir7.contacts;

/**
 * Only the number; the library's PhoneNumber also gives type, label and normalized number.
 */
public class PhoneNumber {
    private final String number;

    PhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
