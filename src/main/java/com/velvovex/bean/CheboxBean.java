/*
 * Holds one checkable row, a display name and a checked flag, each read and changed through plain
 * getters and setters.
 */
package com.velvovex.bean;

/**
 * 可勾选列表项（任务筛选、地址选择、购物车），只在本地创建，不来自 JSON。
 */
public class CheboxBean {

    private String name;//显示的名称
    private boolean cheboxfalg;//是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheboxfalg() {
        return cheboxfalg;
    }

    public void setCheboxfalg(boolean cheboxfalg) {
        this.cheboxfalg = cheboxfalg;
    }
}
