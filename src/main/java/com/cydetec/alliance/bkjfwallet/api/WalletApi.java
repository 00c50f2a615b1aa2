/*
 * Retrofit endpoint that fetches the user's wallet access token with a GET request.
 */
package com.cydetec.alliance.bkjfwallet.api;

import com.cydetec.alliance.bkjfwallet.model.BKJFWalletUUSToken;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.lib.network.model.Result;

import retrofit2.http.GET;

public interface WalletApi {

    @GET("walletgateway/user/token")
    HttpCall<Result<BKJFWalletUUSToken>> requestBKJFWalletUUSToken();

}
