/*
 * Read-only receipt data: store name, tid, payment time and type, item count and money values,
 * card number, balance, footer text, and the list of line items.
 */
package com.telderix.hardwarekit.sprt;

import java.util.List;

/**
 * 小票内容
 */
public class TipsBean {
    /**
     * Every value, amounts included, is held as a String, so no parsing or number formatting
     * happens here and the text is used as given.
     */
    private String storeName;
    private String tid;
    private String payTime;
    private String payType;
    private String totalItem;
    private String discountFee;
    private String totalMoney;
    private String totalFee;
    private String oddChange;
    private String cardNo;
    private String balance;
    private String bottomText;
    /**
     * The list is null until it has been assigned, so code iterating items has to allow for that.
     */
    private List<Items> items;

    public String getStoreName() {
        return storeName;
    }

    public String getTid() {
        return tid;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getTotalItem() {
        return totalItem;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getOddChange() {
        return oddChange;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBalance() {
        return balance;
    }

    public String getBottomText() {
        return bottomText;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * One line item: itemName, itemPrice and itemNum, each a String.
     */
    public static class Items {
        private String itemName;
        private String itemPrice;
        private String itemNum;

        public String getItemName() {
            return itemName;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getItemNum() {
            return itemNum;
        }
    }
}
