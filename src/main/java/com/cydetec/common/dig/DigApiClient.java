package com.cydetec.common.dig;

import java.util.List;

public interface DigApiClient {
    /**
     * Sends the records with the request params and reports the outcome to the callback.
     */
    void postMethod(List<DigPostItemData> datas, DigCallBack callBack, DigParams params);
}
