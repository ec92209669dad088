/*
 * Subclass of the support FileProvider that adds no behavior of its own.
 */
package com.velvovex.tools;

import android.support.v4.content.FileProvider;

public class FileProiver extends FileProvider {
}
