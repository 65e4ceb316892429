/*
 * Store-status dialog content: a title, a message and an array of buttons, each with a name, uri,
 * url and a closePage flag.
 */
package com.telderix.bolt.domain.model;

/**
 * 门店状态弹窗
 */
public class ShopStatus {
    private String title;
    private String message;
    /**
     * Null when the JSON has no buttons.
     */
    private ButtonLabels[] buttonLabels;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public ButtonLabels[] getButtonLabels() {
        return buttonLabels;
    }

    public static class ButtonLabels {
        private String name;
        private String uri;
        private String url;
        private boolean closePage;

        public String getName() {
            return name;
        }

        public String getUri() {
            return uri;
        }

        public String getUrl() {
            return url;
        }

        public boolean isClosePage() {
            return closePage;
        }
    }
}
