package com.galrovia.patch;

import com.galrovia.JBPatch;

import java.io.File;

/**
 * 合并差量文件
 */
public class FilePatchCommon {
    /**
     * @param oldFile 旧文件
     * @param diffFile 差量包
     * @param newFile 合并后的新文件
     */
    public static String patchFile(File oldFile, File diffFile, File newFile) {
        // Stays "error" unless bspatch returns without throwing; any exception is swallowed, so
        // the caller only ever sees "error" or "success".
        String diffResult = "error";
        try {
            // Argument order is old, new, diff, unlike this method's own parameter order.
            JBPatch.bspatch(oldFile, newFile, diffFile);
            diffResult = "success";
        } catch (Exception e) {
        }
        return diffResult;
    }
}
