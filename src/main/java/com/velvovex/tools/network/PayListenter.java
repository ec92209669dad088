/*
 * Stores one payment callback that callers register through the setter.
 */
package com.velvovex.tools.network;

public class PayListenter {
    private PayonCallBack payonCallBack;
    public interface PayonCallBack{
        void PayCall(int councont);
    }
    /**
     * Each call replaces the stored callback, and passing null clears it.
     */
    public void setPayonCallBack(PayonCallBack onCallBack) {
        this.payonCallBack = onCallBack;
    }
}
