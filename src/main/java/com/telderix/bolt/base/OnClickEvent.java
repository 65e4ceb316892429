/*
 * Base click listener that drops any click arriving under 500 ms after the previous one. lastTime
 * is static, so that window is shared by every instance in the process.
 */
package com.telderix.bolt.base;

import android.view.View;

public abstract class OnClickEvent implements View.OnClickListener {

    public static long lastTime;

    public abstract void singleClick(View v);

    @Override
    public void onClick(View v) {
        if (!onDoubClick()) {
            singleClick(v);
        }
    }

    public boolean onDoubClick() {
        boolean flag = false;
        if (System.currentTimeMillis() - lastTime < 500) {
            flag = true;
        }
        lastTime = System.currentTimeMillis();
        return flag;
    }
}
