/*
 * Callbacks for a trim: start, finish with the output path, and cancel.
 */
package com.velvovex.tools.clipView.interfaces;

public interface VideoTrimListener {
    void onStartTrim();

    void onFinishTrim(String url);

    void onCancel();
}
