/*
 * Unchecked exception whose only state is the detail message it is given.
 */
package com.telderix.bolt.util;

public class AssertionException extends RuntimeException {
    public AssertionException(String detailMessage) {
        super(detailMessage);
    }
}
