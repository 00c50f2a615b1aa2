/*
 * Stand-in for the maker's router library (com.cydetec.router2.table.RouteTableHelper): a module's
 * generated route table, found by the Router by module name as com.cydetec.router2.M_<module>RouteTableHelper.
 */
package com.cydetec.router2.table;

public interface RouteTableHelper {
    void fillMapping(RouteTable table);
}
