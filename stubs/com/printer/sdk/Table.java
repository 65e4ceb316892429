/*
 * Stand-in for the SPRT printer SDK's table (com.printer.sdk): rows of text.
 */
package com.printer.sdk;

import java.util.ArrayList;
import java.util.List;

public class Table {
    final List<String> rows = new ArrayList<String>();

    public Table(String columns, String separator, int[] widths) {
    }

    public void addRow(String row) {
        rows.add(row);
    }

    public void setColumnAlignRight(boolean right) {
    }
}
