/*
 * Generic server response envelope whose payload sits in data.
 */
package com.renrevio.walletsdk.common.net;

import java.io.Serializable;

/**
 * 钱包服务端统一返回结构
 */
public class BKJFWalletResponse<T> implements Serializable {
    public T data;
}
