/*
 * Two enums, each with a single constant whose integer code is set by its constructor and read
 * back through getValue.
 */
package com.newland.jsums.paylib;

/**
 * 打印机参数定义
 */
public class preDefiniation {

    public enum AlignType {
        AT_LEFT(0);

        private final int value;

        AlignType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TransferMode {
        TM_NONE(0);

        private final int value;

        TransferMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
