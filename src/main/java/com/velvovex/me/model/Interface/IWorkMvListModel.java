package com.velvovex.me.model.Interface;

/**
 * MV model  的
 */

public interface IWorkMvListModel {
    /**
     * Loads one page of MV entries for the user.
     */
    void listMV_M(  int uid,   int curPage);
}
