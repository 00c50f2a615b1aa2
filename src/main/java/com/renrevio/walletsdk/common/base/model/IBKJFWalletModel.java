package com.renrevio.walletsdk.common.base.model;

/**
 * 钱包数据模型标记接口
 */
public interface IBKJFWalletModel {
}
