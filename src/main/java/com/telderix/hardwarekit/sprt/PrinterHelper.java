/*
 * Lays out a sales receipt on a PrinterInstance from a TipsBean. It prints the store name as a
 * heading, then the transaction id, pay time and pay type, an item table, a block of totals, the
 * card number and balance, and a footer. Each section sends its setPrinter and setFont settings
 * before its text, and after the heading it switches back to body settings, so the order of calls
 * decides how each line looks.
 */
package com.telderix.hardwarekit.sprt;

import android.util.Log;

import com.printer.sdk.PrinterInstance;
import com.printer.sdk.Table;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

class PrinterHelper {

    static void printTips(PrinterInstance mPrinter, TipsBean mTips) {
        StringBuffer mBuilder = new StringBuffer();
        mPrinter.setPrinter(13, 1);
        mPrinter.setFont(0, 1, 1, 0, 0);
        mPrinter.printText(mTips.getStoreName() + "\n");
        // Switches back right after the heading so that the lines that follow are not printed in
        // the heading style.
        mPrinter.setPrinter(13, 0);
        mPrinter.setFont(0, 0, 0, 0, 0);

        mBuilder.append("").append(mTips.getTid()).append("\n");
        mBuilder.append("").append(mTips.getPayTime()).append("\n");
        mBuilder.append("").append(mTips.getPayType()).append("\n");
        mBuilder.append("");
        mPrinter.printText(mBuilder.toString());

        printTable(mPrinter, mTips);
        StringBuffer cardBuilder = new StringBuffer();
        // Each inner array needs at least four entries because row4 reads indexes 0 to 3 and joins
        // them into one table row.
        String[][] totalRows = {{"", mTips.getTotalItem(), "", mTips.getDiscountFee()},
                {"", mTips.getTotalMoney(), "", mTips.getTotalFee()},
                {"", mTips.getOddChange(), "  ", "  "}
        };
        row4(mPrinter, totalRows);
        cardBuilder.append("").append(mTips.getCardNo()).append("\n");
        cardBuilder.append("").append(mTips.getBalance()).append("\n");
        cardBuilder.append("");
        mPrinter.printText(cardBuilder.toString());

        mPrinter.setPrinter(13, 1);
        mPrinter.setFont(0, 0, 0, 0, 0);
        mPrinter.printText(mTips.getBottomText() + "\n");

        mPrinter.setPrinter(1, 3);
    }

    /**
     * 打印表格
     */
    private static void printTable(PrinterInstance mPrinter, TipsBean mTips) {
        String charsetName = "";
        Table table = new Table(charsetName, "", new int[]{});
        // Adds one table row per item: name, unit price, quantity and the line total, price times
        // quantity; for example price 2.5 and quantity 4 give 10.0 before formatting.
        for (TipsBean.Items goods : mTips.getItems()) {
            try {
                byte[] bs = goods.getItemName().getBytes(charsetName);
                String name;
                // A name over 32 bytes in the charset is put into a 32-byte buffer: bytes 0 to 27
                // are copied and bytes 29 to 31 are set to dots.
                if (bs.length > 32) {
                    byte[] temp = new byte[32];
                    System.arraycopy(bs, 0, temp, 0, 28);
                    temp[29] = '.';
                    temp[30] = '.';
                    temp[31] = '.';
                    name = new String(temp, charsetName);
                } else {
                    name = new String(bs, charsetName);
                }
                name = name.replace("", " ");
                float count = Float.valueOf(goods.getItemPrice()) * Float.valueOf(goods.getItemNum());
                table.addRow(name + "" + goods.getItemPrice() + "" + goods.getItemNum() + ""
                        + new DecimalFormat("").format(count));
                table.setColumnAlignRight(false);
            } catch (UnsupportedEncodingException e) {
                Log.e(PrinterHelper.class.getSimpleName(), e.getLocalizedMessage());
                e.printStackTrace();
            }

        }

        mPrinter.printTable(table);
    }


    /**
     * 四列表格
     */
    private static void row4(PrinterInstance mPrinter, String[][] source) {
        mPrinter.printText("");
        String charsetName = "";
        Table table = new Table(charsetName, "", new int[]{});
        for (String[] aSource : source) {
            // Concatenates the four cells in order into a single row string.
            table.addRow(aSource[0] + "" + aSource[1] + "" + aSource[2] + "" + aSource[3]);
        }
        mPrinter.printTable(table);
        mPrinter.printText("");
    }
}
