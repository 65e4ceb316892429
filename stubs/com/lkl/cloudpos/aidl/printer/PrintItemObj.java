/*
 * Stand-in for the Lakala cloud-POS device service AIDL (com.lkl.cloudpos.aidl), a device that
 * isn't here: the members this app calls; binders are answered in the same process.
 */
package com.lkl.cloudpos.aidl.printer;

/** One line to print, with its font size, weight, alignment, underline and wrapping. */
public class PrintItemObj {
    public enum ALIGN {
        LEFT, CENTER
    }

    private final String text;
    private final int fontSize;
    private final boolean bold;
    private final ALIGN align;

    public PrintItemObj(String text) {
        this(text, 8, false, ALIGN.LEFT, false);
    }

    public PrintItemObj(String text, int fontSize, boolean bold, ALIGN align, boolean underline) {
        this(text, fontSize, bold, align, underline, true);
    }

    public PrintItemObj(String text, int fontSize, boolean bold, ALIGN align, boolean underline, boolean wordWrap) {
        this(text, fontSize, bold, align, underline, wordWrap, 0, 0);
    }

    public PrintItemObj(String text, int fontSize, boolean bold, ALIGN align, boolean underline, boolean wordWrap,
                        int lineHeight, int letterSpacing) {
        this.text = text;
        this.fontSize = fontSize;
        this.bold = bold;
        this.align = align;
    }

    @Override
    public String toString() {
        return align + (bold ? " bold " : " ") + fontSize + ": " + text;
    }
}
