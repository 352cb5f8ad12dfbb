/*
 * Shows the user's team count in a ViewAnimator whose first child (index 0) stays visible until an
 * answer arrives, with child 1 for the count and child 2 for an error text. Once the host activity
 * exists, it sets the toolbar, may add a bottom banner to the activity's ad container, and sends
 * one Retrofit request whose callback picks the child to show. The call field is shared across the
 * lifecycle: onStop cancels it, and onStart sends it again only if it was cut short while child 0
 * still showed.
 */
package com.prinevia.masterapp.my_team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.GetTeamCount;
import com.prinevia.masterapp.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamFragment extends Fragment {

    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private Call<GetTeamCount> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_team, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Casts the host to HomeActivity, so this fragment only works inside that activity. The banner
     * is loaded only when ads are on, the Google flag string equals "1" and a bottom banner id is
     * set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.my_team));
        ((HomeActivity)getActivity()).setToolbarIcon(true);
        if (MasterApp.getInstance().isLoadAds()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1") && !MasterApp.getInstance().getBottomBannerAdId().isEmpty())
                LoadBannerAd();
        }
        ApiCall();
    }

    /**
     * Builds the banner in code but only puts it into the activity's adMobView container once an
     * ad arrives, so the container stays empty when loading fails; a failure is only logged with
     * its error code.
     */
    private void LoadBannerAd() {
        final View adContainer = getActivity().findViewById(R.id.adMobView);
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MasterApp.getInstance().getBottomBannerAdId());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D02CA7C9010EADC34E20FD0903F9BE5B")
                .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // onAdLoaded can run again for a later ad, and ViewGroup.addView throws if the
                // view already has a parent, so the banner is detached first.
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                ((ViewGroup) adContainer).addView(mAdView, params);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("Banner AD Failed", errorCode + "");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        mAdView.loadAd(adRequest);

        // When the app-wide freeze flag is set, the banner view is disabled right after its load
        // is requested.
        if (MasterApp.getInstance().isBannerFreeze()) {
            mAdView.setEnabled(false);
        }
    }


    /**
     * Stores the call in the field so onStop can cancel it and onStart can test it. An HTTP
     * success with status true shows the count in child 1. Status false shows the server's
     * message, and an HTTP error shows the server error text, both in child 2. Any exception while
     * reading the body, such as from a null body, falls to the catch and shows the fallback text.
     */
    private void ApiCall() {
        call = MasterApp.getInstance().getApi().getTeamCount();
        call.enqueue(new Callback<GetTeamCount>() {
            @Override
            public void onResponse(Call<GetTeamCount> call, Response<GetTeamCount> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            txtCount.setText(String.valueOf(response.body().getData()));
                            viewAnimator.setDisplayedChild(1);
                        } else {
                            viewAnimator.setDisplayedChild(2);
                            txtError.setText(response.body().getMessage());
                        }
                    } else {
                        viewAnimator.setDisplayedChild(2);
                        txtError.setText(getString(R.string.server_error));
                    }
                } catch (Exception e) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetTeamCount> call, Throwable t) {
                // A cancel from onStop also arrives here; skipping it keeps child 0 on screen so
                // onStart can retry, instead of showing the no-internet error.
                if (!call.isCanceled()) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled before it ended starts again.
        if (call != null && call.isCanceled() && viewAnimator.getDisplayedChild() == 0) {
            // Example: the user leaves while loading, so the call is cancelled and child 0 still
            // shows, and coming back loads again; if child 1 or 2 shows, the reply came first and
            // nothing reloads.
            ApiCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isCanceled becomes true even for a call that had already finished, which is why onStart
        // also checks the displayed child.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner sits in the activity's container, so it goes with this screen's view.
        Util.destroyBanner(mAdView);
    }
}
