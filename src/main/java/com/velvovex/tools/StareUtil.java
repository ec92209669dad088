/*
 * Holds a public static StareUtil reference, and getInstance returns it unchanged.
 */
package com.velvovex.tools;

public class StareUtil {
        public static StareUtil stareUtil=null;

    /**
     * 获取实例
     */
    public static StareUtil getInstance(){
        return stareUtil;
    }
}
