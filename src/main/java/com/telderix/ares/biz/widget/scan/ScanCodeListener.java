/*
 * Single callback that receives the text of a scanned code.
 */
package com.telderix.ares.biz.widget.scan;

/**
 * 扫码结果回调
 */
public interface ScanCodeListener {
    void scan(String content);
}
