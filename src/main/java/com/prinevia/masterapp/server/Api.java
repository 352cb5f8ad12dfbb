package com.prinevia.masterapp.server;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's server, relative to the base URL. Every call but register carries the token header,
 * added by MasterApp.
 */
public interface Api {

    /**
     * Paths have no leading slash, so they resolve below the base URL's path, which must end with
     * a slash.
     */
    @POST("register")
    Call<RegisterResponse> register(@Body RegisterParams params);

    @GET("dailyTask")
    Call<GetDailyTaskResponse> getDailyTask();

    @GET("teamCount")
    Call<GetTeamCount> getTeamCount();

    @GET("notifications")
    Call<GetNotificationResponse> getNotifications();

    @GET("walletHistory")
    Call<WalletResponse> getWalletHistory();

    @GET("withdraw")
    Call<WithdrawResponse> withdraw();

    @POST("withdrawPaytm")
    Call<PaytmResponse> withdrawPayTM(@Body PayTMParams params);

    @POST("refer")
    Call<RefereResponse> refer(@Body ReferParams params);
}
