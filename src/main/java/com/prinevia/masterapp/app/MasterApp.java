package com.prinevia.masterapp.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.server.Api;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.server.RegisterResponse;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: the server API, the registered credentials, the referred flag and the
 * keywords that the server sends with the daily task, all kept in the MASTER_PREF preferences.
 */
public class MasterApp extends Application {

    private static final String CREDENTIALS = "credentials";
    private static final String IS_REFERRED = "is_referred";

    /**
     * Assigned in onCreate. getInstance returns null only before the Application has been created.
     */
    private static MasterApp instance;
    private SharedPreferences preferences;
    private final Gson gson = new Gson();
    private Api api;

    public static MasterApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(AppConstants.MASTER_PREF, MODE_PRIVATE);
    }

    public Api getApi() {
        // Built once on first use and reused afterwards. The base URL comes from the base_url
        // string resource.
        if (api == null) {
            // Every call made once registered carries the token header.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // Credentials are read from the preferences on every request, so a token saved
                    // after the client was built is still sent.
                    RegisterResponse credentials = getCredetials();
                    if (credentials != null) {
                        // Stored credentials must carry data, or this line throws
                        // NullPointerException.
                        request.header("token", credentials.getData().getTOKEN());
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            api = new Retrofit.Builder()
                    .baseUrl(getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * The register call's answer, or null until the device has registered.
     */
    public RegisterResponse getCredetials() {
        // A missing key gives null, and Gson returns null for null input, so null means not
        // registered.
        return gson.fromJson(preferences.getString(CREDENTIALS, null), RegisterResponse.class);
    }

    public void setCredentials(RegisterResponse credentials) {
        preferences.edit().putString(CREDENTIALS, gson.toJson(credentials)).apply();
    }

    public boolean isReferred() {
        return preferences.getBoolean(IS_REFERRED, false);
    }

    public void setIsReferred(boolean isReferred) {
        preferences.edit().putBoolean(IS_REFERRED, isReferred).apply();
    }

    /**
     * Keeps each keyword under its own name, and the code, the server's ad switch: 0 no ads, 1
     * ads, 2 ads with the banner frozen.
     */
    public void saveKeywords(GetDailyTaskResponse response, int code) {
        SharedPreferences.Editor editor = preferences.edit();
        // Keywords share this file with credentials and is_referred, so their names must differ
        // from those keys.
        if (response.getData() != null && response.getData().getKEYWORDS() != null) {
            for (Map.Entry<String, String> keyword : response.getData().getKEYWORDS().entrySet()) {
                // A keyword missing from this answer keeps its earlier saved value, because
                // nothing here removes old keys.
                editor.putString(keyword.getKey(), keyword.getValue());
            }
        }
        // The code is written even when the answer has no keywords.
        editor.putInt(AppConstants.CODE, code).apply();
    }

    public boolean isLoadAds() {
        int code = preferences.getInt(AppConstants.CODE, 0);
        return code == 1 || code == 2;
    }

    public boolean isBannerFreeze() {
        return preferences.getInt(AppConstants.CODE, 0) == 2;
    }

    /**
     * "1" for Google's ads, anything else for Facebook's.
     */
    public String isGoogleAds() {
        return keyword(AppConstants.KEYWORD_IS_GOOGLE_ADS);
    }

    public String getBottomBannerAdId() {
        return keyword(AppConstants.KEYWORD_GOOGLE_BANNER_BOTTOM);
    }

    public String getFullScreenAdId() {
        return keyword(AppConstants.KEYWORD_GOOGLE_FULLSCREEN);
    }

    public String getFBFullScreenAdId() {
        return keyword(AppConstants.KEYWORD_FB_FULLSCREEN);
    }

    public String getShareText() {
        return keyword(AppConstants.KEYWORD_SHARE);
    }

    private String keyword(String name) {
        // An unsaved keyword reads as an empty string, never null, so calling equals on the result
        // does not throw.
        return preferences.getString(name, "");
    }

    /**
     * Under 1000 the amount floored to two decimals (12.349 gives "12.34"), else one decimal and
     * k, M or G (1500 gives "1.5k").
     */
    public String withSuffix(double amount) {
        if (amount < 1000) {
            // #.## drops trailing zeros, so 12.0 gives "12". FLOOR rounds toward negative
            // infinity, so -1.001 gives "-1.01".
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(amount);
        }
        // exp counts thousands: 1500 gives 3.18 / 3, which is 1, and the letter k. 2500000 gives 2
        // and M. Letters exist only for exp 1 to 3, so this covers amounts below 10^12.
        int exp = (int) (Math.log10(amount) / 3);
        // %.1f rounds half up, unlike the floor used below 1000, so 1999 gives "2.0k". Both
        // formats use the default locale, so the decimal mark may be a comma.
        return String.format("%.1f%c", amount / Math.pow(1000, exp), "kMG".charAt(exp - 1));
    }
}
