/*
 * Saves and reads two refer values through SPManager under fixed keys: the current page's refer,
 * and a refer kept to be shown once the next page opens. Both getters return an empty string when
 * nothing has been saved.
 */
package com.cydetec.common.util;

public class BaseSharedPreferences {

    public final static String PAGE_REFER = "current_page_refer_id"; // 存储当前页面的refer
    public final static String PAGE_REFER_FOR_NEXT = "next_page_refer"; // 存储某个页面的refer值，当进入到下个页面的时候回显实际的refer

    public static String getRefer() {
        return SPManager.getInstance().getString(PAGE_REFER, "");
    }

    public static void setRefer(String refer) {
        SPManager.getInstance().save(PAGE_REFER, refer);
    }

    public static void setReferForNextPage(String refer) {
        SPManager.getInstance().save(PAGE_REFER_FOR_NEXT, refer);
    }

    public static String getReferForNextPage() {
        return SPManager.getInstance().getString(PAGE_REFER_FOR_NEXT, "");
    }


}
