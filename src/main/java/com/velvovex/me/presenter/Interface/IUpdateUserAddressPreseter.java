/*
 * Declares editaddress, which pairs uid with an address string.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUpdateUserAddressPreseter extends RequestOnListener {

    void editaddress(int uid, String address);

}
