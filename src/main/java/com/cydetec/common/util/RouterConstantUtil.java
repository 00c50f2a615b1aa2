/*
 * String keys shared by router calls, such as the context extra SchemeAction attaches.
 */
package com.cydetec.common.util;

/**
 * 路由协议使用常量池类
 */
public class RouterConstantUtil {


    public static final String CONTEXT = "context";

    public class PARAMS {

        public static final String PARAMS_DATA = "data";
        public static final String PARAMS_URL = "url";

    }

}
