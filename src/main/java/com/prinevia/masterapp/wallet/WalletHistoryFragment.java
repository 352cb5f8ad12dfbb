/*
 * Shows the signed-in wallet's history as a list fetched from the server, with pull-to-refresh
 * running the same request again. A ViewAnimator switches between child 0, shown before any
 * result, child 1 for the list and child 2 for an error text. Only one request is kept in the call
 * field: onStop cancels it, and onStart starts it again if it was cut off mid-load or mid-refresh.
 * When the app's ad settings allow, a banner is added to the activity's adMobView container and
 * destroyed with this screen's view.
 */
package com.prinevia.masterapp.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.prinevia.masterapp.server.WalletResponse;
import com.prinevia.masterapp.utils.Util;
import com.prinevia.masterapp.wallet.adapter.WalletHistoryAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These views are null until ButterKnife.bind in onCreateView, so everything that touches them
     * runs from onActivityCreated on.
     */
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    private WalletHistoryAdapter adapter;
    /**
     * Latest wallet-history request; ApiCall, onStart and onStop all read it.
     */
    private Call<WalletResponse> call;
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null unless LoadBannerAd ran, which destroyBanner accepts.
     */
    private AdView mAdView;

    public WalletHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.history));
        ((HomeActivity) getActivity()).setToolbarIcon(true);

        if (MasterApp.getInstance().isLoadAds()) {
            // A banner loads only when ads are on, the Google flag is the string "1" and a bottom
            // banner id is set.
            if (MasterApp.getInstance().isGoogleAds().equals("1") && !MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
                LoadBannerAd();
            }
        }
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        ApiCall();
    }

    private void LoadBannerAd() {
        // The container belongs to the activity, not this fragment's layout, so the banner must be
        // removed from it by hand in onDestroyView.
        final View adContainer = getActivity().findViewById(R.id.adMobView);
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(MasterApp.getInstance().getBottomBannerAdId());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("D02CA7C9010EADC34E20FD0903F9BE5B").build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A view can have only one parent, and addView throws if it already has one, so a
                // repeat onAdLoaded first detaches the banner.
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                ((ViewGroup) adContainer).addView(mAdView, params);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failure is only logged; nothing is added to the container.
                Log.e("Banner AD Failed", "" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        mAdView.loadAd(adRequest);
        // Frozen banners are disabled after the load has been started.
        if (MasterApp.getInstance().isBannerFreeze()) {
            mAdView.setEnabled(false);
        }
    }

    /**
     * Initialise Api Calls
     */

    private void ApiCall() {
        // Each call cancels the one before and replaces the field, so onStop cancels the only
        // request in flight.
        if (call != null) {
            call.cancel();
        }
        call = MasterApp.getInstance().getApi().getWalletHistory();
        call.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                // Any response ends the pull-to-refresh spinner, whatever its content.
                swipe.setRefreshing(false);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // A fresh adapter per response makes a refresh replace the list
                                // instead of appending to the old items.
                                adapter = new WalletHistoryAdapter(getActivity());
                                recyclerView.setAdapter(adapter);
                                adapter.addItems(response.body().getData());
                                viewAnimator.setDisplayedChild(1);
                            } else {
                                // A null or empty list counts as "nothing here" and shows the
                                // error child, not an empty list.
                                txtError.setText(getString(R.string.nothing_here));
                                viewAnimator.setDisplayedChild(2);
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
                    // A null body on a successful response throws inside the checks above and ends
                    // up here.
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                // A canceled call leaves the screen as it was, so child 0 or a running spinner
                // tells onStart the load never ended.
                if (call.isCanceled()) {
                    // cancelled in onStop, nothing to show
                } else {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                    // The spinner is stopped only on a real failure; a canceled refresh keeps
                    // isRefreshing true for onStart to see.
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
            // Example: a refresh pulled while the list showed, then the app left, gives child 1
            // with isRefreshing true, so the request runs again; a load that finished gives
            // neither and no reload.
            ApiCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Retrofit reports the cancel through onFailure with isCanceled true, which the callback
        // skips.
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

    @Override
    public void onRefresh() {
        // The layout already shows the refresh spinner; ApiCall cancels any request still running
        // before it starts the new one.
        ApiCall();
    }

}
