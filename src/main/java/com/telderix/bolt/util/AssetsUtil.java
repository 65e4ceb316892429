/*
 * Reads a whole asset file into one String. Any exception is caught and turned into an empty
 * result.
 */
package com.telderix.bolt.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Assets 工具类
 */
public class AssetsUtil {

    public static final String ENCODING = "UTF-8";

    /**
     * 解析Assets中的文件，作为字符串返回
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 文件内容字符串
     */
    public static String assets(Context context, String fileName) {
        String result = "";
        try {

            // Lines are joined with their line breaks dropped. Example: an asset holding "a",
            // newline, "b" returns "ab".
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through discards what was read, so the caller gets "" rather than
            // a partial text.
            result = "";
        }
        return result;
    }

}
