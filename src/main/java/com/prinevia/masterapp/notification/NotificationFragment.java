/*
 * Lists the user's notifications in a pull-to-refresh RecyclerView inside a ViewAnimator whose
 * child 0 shows until the first answer, child 1 holds the list and child 2 an error text. Once the
 * host activity exists, it sets the toolbar, may add a bottom banner to the activity's ad
 * container, wires the swipe listener and list layout, then loads. The first load and each swipe
 * both go through ApiCall, which keeps one call in a field; onStop cancels it, and onStart sends
 * it again when it was cut short during the first load or a refresh.
 */
package com.prinevia.masterapp.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.prinevia.masterapp.notification.adapter.NotificationAdapter;
import com.prinevia.masterapp.server.GetNotificationResponse;
import com.prinevia.masterapp.utils.Util;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    private NotificationAdapter adapter;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private Call<GetNotificationResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requires a HomeActivity host; the banner loads only when ads are on, the Google flag equals
     * "1" and a bottom banner id is set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.notifications));
        ((HomeActivity)getActivity()).setToolbarIcon(true);
        if (MasterApp.getInstance().isLoadAds()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1") && !MasterApp.getInstance().getBottomBannerAdId().isEmpty())
                LoadBannerAd();
        }
        Init();
    }

    /**
     * The AdView joins the activity's adMobView container only after an ad loads, and a failure is
     * only logged with its error code.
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
                // A later ad calls onAdLoaded again, and addView throws for a view that already
                // has a parent, so the banner is detached first.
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

        if (MasterApp.getInstance().isBannerFreeze()) {
            mAdView.setEnabled(false);
        }
    }


    /**
     * The listener and layout manager are set before the first ApiCall, so a swipe can reload and
     * the list can lay out items once the first reply attaches an adapter.
     */
    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        ApiCall();
    }

    /**
     * A successful reply with a non-empty list builds a fresh adapter each time, so a refresh
     * replaces the old items rather than appending to them, and shows child 1. A null or empty
     * list and status false both put the server's message in child 2. An HTTP error shows the
     * server error text, and an exception while reading the body shows the fallback text.
     */
    private void ApiCall() {
        // A new load replaces one still in flight.
        if (call != null) {
            call.cancel();
        }
        // The cancelled call's onFailure sees isCanceled and leaves the views alone, so only the
        // newest reply updates the screen.
        call = MasterApp.getInstance().getApi().getNotifications();
        call.enqueue(new Callback<GetNotificationResponse>() {
            @Override
            public void onResponse(Call<GetNotificationResponse> call, Response<GetNotificationResponse> response) {
                // The refresh spinner stops for every reply before parsing, so it also stops on
                // each error path.
                swipe.setRefreshing(false);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                adapter = new NotificationAdapter(getActivity());
                                recyclerView.setAdapter(adapter);
                                adapter.addItems(response.body().getData());
                                viewAnimator.setDisplayedChild(1);
                            } else {
                                viewAnimator.setDisplayedChild(2);
                                txtError.setText(response.body().getMessage());
                            }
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
            public void onFailure(Call<GetNotificationResponse> call, Throwable t) {
                // A call cancelled by onStop or by a newer ApiCall leaves the views and spinner as
                // they are; otherwise the no-internet text replaces whatever showed, including an
                // earlier list.
                if (!call.isCanceled()) {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                    swipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled before it ended starts again.
        if (call != null && call.isCanceled() && (viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing())) {
            // Example: the user swipes, then leaves before the reply; the call is cancelled with
            // the spinner still on, so coming back loads again even though child 1 may already
            // show an older list.
            ApiCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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

    /**
     * SwipeRefreshLayout calls this on a pull with its spinner already showing; ApiCall's
     * callbacks turn the spinner off.
     */
    @Override
    public void onRefresh() {
        ApiCall();
    }

}
