/*
 * Holds an id and a SessionUser in private fields with no accessors.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;

public class AuthenticationPrincipal implements Serializable {
    private String id;

    private SessionUser user;

}
