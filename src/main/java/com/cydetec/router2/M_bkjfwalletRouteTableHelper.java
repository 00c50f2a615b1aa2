/*
 * Registers two route URIs for the bkjfwallet home page in a RouteTable. Both URI schemes map to
 * WalletRouterActivity, so either link opens the same screen.
 */
package com.cydetec.router2;

import com.cydetec.alliance.bkjfwallet.WalletRouterActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;

/**
 * 将 bkjfwallet 的路由映射到 WalletRouterActivity
 */
public class M_bkjfwalletRouteTableHelper implements RouteTableHelper {

    @Override
    public void fillMapping(RouteTable table) {
        table.insert("lianjiaalliance://bkjfwallet/home",WalletRouterActivity.class);
        table.insert("linkalliance://bkjfwallet/home",WalletRouterActivity.class);
    }
}
