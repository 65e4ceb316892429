/*
 * Stand-in for the SPRT printer SDK's printer (com.printer.sdk), a device that isn't here: it keeps
 * the text and tables it is given.
 */
package com.printer.sdk;

import java.util.ArrayList;
import java.util.List;

public class PrinterInstance {
    public final List<String> printed = new ArrayList<String>();

    /**
     * Settings are dropped here; the SDK sends them to the printer.
     */
    public void setPrinter(int command, int value) {
    }

    public void setFont(int width, int height, int bold, int underline, int reverse) {
    }

    public void printText(String text) {
        printed.add(text);
    }

    public void printTable(Table table) {
        printed.addAll(table.rows);
    }
}
