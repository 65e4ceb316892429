/*
 * Mutable flag-and-index pair with defaults false and 0; reset restores both defaults in one call.
 */
package com.telderix.bolt.viewController.mainPage.control;

public class BusinessControl {

    private boolean hasBusiness = false;
    private int businessItemIndex = 0;

    public boolean isHasBusiness() {
        return hasBusiness;
    }

    public void setHasBusiness(boolean hasBusiness) {
        this.hasBusiness = hasBusiness;
    }

    public int getBusinessItemIndex() {
        return businessItemIndex;
    }

    public void setBusinessItemIndex(int businessItemIndex) {
        this.businessItemIndex = businessItemIndex;
    }

    public void reset() {
        hasBusiness = false;
        businessItemIndex = 0;
    }
}
