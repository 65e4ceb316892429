/*
 * Reads a text file from the app's assets and returns its contents as one string. readLine drops
 * line breaks, so "a\nb" becomes "ab". On any exception, reading stops, the error is dropped, and
 * the text read so far is returned, possibly empty.
 */
package com.telderix.ares.douban.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Asset文件操作工具类
 */
public class AssetFileReader {

	public static String readAssetFile(String asset_file_url,
			Context context) {
		InputStream in = null;
		InputStreamReader reader = null;
		BufferedReader buffreader= null;
		StringBuilder returnString = new StringBuilder();
		try {

			in = context.getResources().getAssets()
					.open(asset_file_url, AssetManager.ACCESS_RANDOM);

			reader = new InputStreamReader(in);

			buffreader = new BufferedReader(reader);

			String line;

			while ((line = (buffreader).readLine()) != null) {
				returnString.append(line);
			}

		} catch (Exception e) {
			e.getMessage();
		} finally {
			// Close failures are ignored so the collected text is still returned.
			try {
				if (reader != null)
					reader.close();
				if (in != null)
					in.close();
				if (buffreader != null)
					buffreader.close();

			} catch (Exception e) {
				e.getMessage();
			}
		}

		return returnString.toString();
	}
}
