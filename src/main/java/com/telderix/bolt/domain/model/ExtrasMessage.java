/*
 * A serializable pair of strings, message and speakText, with plain accessors.
 */
package com.telderix.bolt.domain.model;

import java.io.Serializable;

public class ExtrasMessage implements Serializable{
    private String message;
    private String speakText;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSpeakText() {
        return speakText;
    }

    public void setSpeakText(String speakText) {
        this.speakText = speakText;
    }
}
