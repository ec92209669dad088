/*
 * Declares the one teardown hook a video trimmer view exposes.
 */
package com.velvovex.tools.clipView.interfaces;

public interface IVideoTrimmerView {

    void onDestroy();
}
