/*
 * Exposes the bolt module's WXPayEntryActivity under this package without any changes.
 */
package com.telderix.app.wxapi;

public class WXPayEntryActivity extends com.telderix.bolt.wxapi.WXPayEntryActivity {

}
