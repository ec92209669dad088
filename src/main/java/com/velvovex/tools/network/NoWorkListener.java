/*
 * Callback interface with two cases, Work and NoWork, for implementers to handle.
 */
package com.velvovex.tools.network;

public interface NoWorkListener {
    void Work();
    void NoWork();
}
