/*
 * Subclasses FileProvider unchanged, giving the app its own provider class name.
 */
package com.telderix.bolt.util;

import android.support.v4.content.FileProvider;

public class QMFileProvider extends FileProvider {
}
