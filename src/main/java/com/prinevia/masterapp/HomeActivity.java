/*
 * Decides on launch whether the device must register first: with no stored credentials it sends
 * the device's ANDROID_ID and the SKU name to the register call, and only a successful answer with
 * a true status is stored before start runs; with stored credentials start runs at once. start
 * sends a user not yet referred to ReferActivity and finishes, otherwise creates the app-wide
 * interstitial when the saved ad code allows ads and shows the applications screen. Every screen,
 * first or chosen from the popup menu, replaces the fragment in R.id.container, and the public
 * setters let the hosted screens change the toolbar's title, menu button and wallet amount.
 */
package com.prinevia.masterapp;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.AppConstants;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.my_team.MyTeamFragment;
import com.prinevia.masterapp.notification.NotificationFragment;
import com.prinevia.masterapp.refer.ReferActivity;
import com.prinevia.masterapp.server.RegisterParams;
import com.prinevia.masterapp.server.RegisterResponse;
import com.prinevia.masterapp.share.ShareFragment;
import com.prinevia.masterapp.wallet.WalletHistoryFragment;
import com.prinevia.masterapp.withdraw.WithDrawFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: registers the device on its first launch, sends a user not yet referred to
 * ReferActivity, and otherwise hosts the six screens under a toolbar with a menu of them.
 */
public class HomeActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.btn_menu)
    Button btnMenu;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_wallet)
    TextView txtWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // getCredetials returns null until a register answer has been saved, so registration runs
        // on the first launch and again on any launch after a registration that did not succeed.
        if (MasterApp.getInstance().getCredetials() == null) {
            register();
        } else {
            start();
        }
    }

    private void register() {
        RegisterParams params = new RegisterParams();
        // ANDROID_ID identifies the device to the server; the tests set it to choose which account
        // the server answers with.
        params.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        params.setIsDevice(true);
        params.setSkuname(AppConstants.SKU_NAME);
        MasterApp.getInstance().getApi().register(params).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // Both an HTTP success and a true status are needed. An HTTP error shows the
                // generic server error and a false status shows the server's own message; in both
                // cases nothing is stored, the container stays empty and the next launch registers
                // again.
                if (response.isSuccessful() && response.body().isStatus()) {
                    MasterApp.getInstance().setCredentials(response.body());
                    start();
                } else {
                    Toast.makeText(HomeActivity.this, response.isSuccessful() ? response.body().getMessage() : getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A network failure also stores nothing, so the next launch retries registration.
                Toast.makeText(HomeActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void start() {
        // The referred flag is checked before any ad is created or any screen is shown; finish
        // removes this activity so back does not return to an empty home.
        if (!MasterApp.getInstance().isReferred()) {
            startActivity(new Intent(this, ReferActivity.class));
            finish();
            return;
        }
        // isLoadAds is true only for a saved code of 1 or 2, and a device with no saved code reads
        // 0, so no ad is created. Only an is-google keyword of exactly "1" picks Google's
        // interstitial.
        if (MasterApp.getInstance().isLoadAds()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1")) {
                AdManager.getInstance().createGoogleAd(this);
            } else {
                AdManager.getInstance().createFBAd(this);
            }
        }
        showScreen(new ApplicationsFragment());
    }

    /**
     * Each caller passes a new fragment, so reopening a screen loads it afresh instead of showing
     * the earlier instance.
     */
    private void showScreen(Fragment fragment) {
        // Registration may answer while the activity is stopped, hence commitAllowingStateLoss.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    public void setToolbarTitle(String title) {
        txtTitle.setText(title);
    }

    public void setToolbarIcon(boolean show) {
        btnMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setWalletAmount(double amount) {
        // withSuffix floors amounts under 1000 to two decimals and abbreviates larger ones, so
        // 250.759 shows as "250.75" and 1500 as "1.5k".
        txtWallet.setText(MasterApp.getInstance().withSuffix(amount));
    }

    /**
     * A new PopupMenu is inflated from R.menu.home on each tap and anchored to the button that was
     * tapped; this activity receives the chosen item.
     */
    @OnClick(R.id.btn_menu)
    public void onMenuClick(View view) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.inflate(R.menu.home);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each known item shows a fresh screen and consumes the click; an unknown id returns
        // false, which leaves the item to the menu's default handling.
        switch (item.getItemId()) {
            case R.id.menu_application:
                showScreen(new ApplicationsFragment());
                return true;
            case R.id.menu_my_team:
                showScreen(new MyTeamFragment());
                return true;
            case R.id.menu_notifications:
                showScreen(new NotificationFragment());
                return true;
            case R.id.menu_share:
                showScreen(new ShareFragment());
                return true;
            case R.id.menu_history:
                showScreen(new WalletHistoryFragment());
                return true;
            case R.id.menu_withdraw:
                showScreen(new WithDrawFragment());
                return true;
        }
        return false;
    }
}
