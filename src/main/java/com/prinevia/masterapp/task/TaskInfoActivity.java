/*
 * Fills the tapped level's screen from its launching intent, then shows an app-wide interstitial
 * if one is ready. Google's ad is handed to Util, and Facebook's ad is shown only when it has
 * loaded. Back returns RESULT_OK and closes the screen with the enter/leave animation.
 */
package com.prinevia.masterapp.task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.InterstitialAd;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.ad_manager.AdManager;
import com.prinevia.masterapp.app.AppConstants;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.utils.Util;

/**
 * Shows the tapped level: its name and status from the extras, and its impressions, clicks and
 * amount from the first CHILD_ASSIGN_APP_LIST entry at POSITION.
 */
public class TaskInfoActivity extends BaseActivity {

    @BindView(R.id.txt_level)
    TextView txtLevel;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_impression)
    TextView txtImpression;
    @BindView(R.id.txt_click)
    TextView txtClick;
    @BindView(R.id.txt_amount)
    TextView txtAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_info);
        ButterKnife.bind(this);
        // The launcher must put the whole response under OBJECT; position defaults to 0 when
        // POSITION is missing.
        GetDailyTaskResponse response = (GetDailyTaskResponse) getIntent().getSerializableExtra(AppConstants.OBJECT);
        int position = getIntent().getIntExtra(AppConstants.POSITION, 0);
        // Only the first child entry is used, and its IMPRESSION, CLICK and LEVEL_AMOUNT lists are
        // read at the same index, so each list needs more than position entries.
        GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean child = response.getData().getCHILD_ASSIGN_APP_LIST().get(0);
        txtLevel.setText(getIntent().getStringExtra(AppConstants.LEVEL));
        txtStatus.setText(getIntent().getStringExtra(AppConstants.STATUS));
        // Each value fills the format placeholder of its string resource.
        txtImpression.setText(getString(R.string.impressions, child.getIMPRESSION().get(position)));
        txtClick.setText(getString(R.string.clicks, child.getCLICK().get(position)));
        txtAmount.setText(getString(R.string.level_amount, child.getLEVEL_AMOUNT().get(position)));
        showInterstitial();
    }

    private void showInterstitial() {
        // Only exactly "1" picks Google's ad. Otherwise Facebook's shared interstitial is shown
        // only when it exists and has finished loading, so nothing appears if ads were never
        // created.
        if (MasterApp.getInstance().isGoogleAds().equals("1")) {
            Util.showInterstitialAd(this, AdManager.getInstance().getGoogleAd());
        } else {
            InterstitialAd ad = AdManager.getInstance().getFBAd();
            if (ad != null && ad.isAdLoaded()) {
                ad.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK makes the levels list reload.
        setResult(RESULT_OK, new Intent());
        finish();
        // Called after finish, this sets the animation used as the screen closes.
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
