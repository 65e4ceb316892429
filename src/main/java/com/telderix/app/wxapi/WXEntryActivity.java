/*
 * Exposes the bolt module's WXEntryActivity under this package without any changes.
 */
package com.telderix.app.wxapi;

public class WXEntryActivity extends com.telderix.bolt.wxapi.WXEntryActivity {
}
