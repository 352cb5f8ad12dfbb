/*
 * Shows the user's earnings summary from the withdraw endpoint and lets them request a payout to a
 * ten-digit mobile number. The summary response fills the balance fields and stores the current
 * balance and the minimum payout, which the button compares before any payout is sent. A
 * successful payout response fills the same fields again and updates the host activity's wallet
 * amount. The summary request is canceled in onStop and restarted in onStart if it never finished,
 * while a payout request runs on until onDestroyView. The optional banner is built in the
 * activity's container, as on the wallet history screen.
 */
package com.prinevia.masterapp.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.PayTMParams;
import com.prinevia.masterapp.server.PaytmResponse;
import com.prinevia.masterapp.server.WithdrawResponse;
import com.prinevia.masterapp.utils.Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithDrawFragment extends Fragment {

    @BindView(R.id.txt_total_earning)
    TextView txtTotalEarning;
    @BindView(R.id.txt_total_self_earning)
    TextView txtTotalSelfEarning;
    @BindView(R.id.txt_total_ref_earning)
    TextView txtTotalRefEarning;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_current_balance)
    TextView txtCurrentBalance;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    @BindView(R.id.txt_current_earning)
    TextView txtCurrentEarning;
    @BindView(R.id.rl_progress)
    RelativeLayout progress;
    @BindView(R.id.txt_minimum_amount)
    TextView txtMinimumAmount;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;

    /**
     * Latest summary request; ApiCall replaces it, and onStart and onStop use it.
     */
    private Call<WithdrawResponse> call;
    /**
     * Both amounts stay 0 until a summary or payout response sets them, so a click before then
     * compares 0 > 0 and only shows the balance toast.
     */
    private double currentAmount;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private double minimumAmount;
    /**
     * Latest payout request; it is canceled only in onDestroyView.
     */
    private Call<PaytmResponse> payTMCall;

    public WithDrawFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.withdraw));
        ((HomeActivity) getActivity()).setToolbarIcon(true);

        // Same ad conditions as the wallet history screen: ads on, Google flag "1" and a non-empty
        // bottom banner id.
        if (MasterApp.getInstance().isLoadAds()) {
            if (MasterApp.getInstance().isGoogleAds().equals("1") && !MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
                LoadBannerAd();
            }
        }
        ApiCall();
    }

    /**
     * Api call
     */
    private void ApiCall() {
        call = MasterApp.getInstance().getApi().withdraw();
        call.enqueue(new Callback<WithdrawResponse>() {
            @Override
            public void onResponse(Call<WithdrawResponse> call, Response<WithdrawResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            WithdrawResponse.DataBean bean = response.body().getData();
                            // A null data block leaves the animator on child 0 with no message.
                            if (bean != null) {
                                // FLOOR cuts extra decimals and the pattern drops trailing zeros:
                                // 12.349 shows "12.34", 12.999 shows "12.99" and 5.0 shows "5".
                                DecimalFormat df = new DecimalFormat("#.##");
                                df.setRoundingMode(RoundingMode.FLOOR);
                                // The top balance goes through withSuffix, while the same amount
                                // lower down is shown with the two-decimal format.
                                txtCurrentBalance.setText(MasterApp.getInstance().withSuffix(bean.getCURRENT_AMOUNT()));
                                txtTotalEarning.setText(df.format(bean.getTOTAL_AMOUNT()));
                                txtTotalSelfEarning.setText(df.format(bean.getSELF_AMOUNT()));
                                // Referral earnings are bonus plus reference plus invite, e.g. 1.5
                                // + 2.25 + 0.125 = 3.875, shown as "3.87".
                                double referAmount = bean.getBONUS_AMOUNT() + bean.getREFERENCE_AMOUNT() + bean.getINVITE_AMOUNT();
                                txtTotalRefEarning.setText(df.format(referAmount));
                                txtCurrentEarning.setText(df.format(bean.getCURRENT_AMOUNT()));
                                txtMinimumAmount.setText("Minimum amount for withdraw is " + bean.getEXPENSES_PRICE());
                                // Kept for the payout check in onViewClicked.
                                currentAmount=bean.getCURRENT_AMOUNT();
                                minimumAmount=bean.getEXPENSES_PRICE();
                                viewAnimator.setDisplayedChild(1);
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
                    // A null body on a successful response throws in the checks above and lands
                    // here.
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.something_wrong));
                }

            }

            @Override
            public void onFailure(Call<WithdrawResponse> call, Throwable t) {
                // A cancel from onStop leaves child 0 in place, which is what onStart checks
                // before it reloads.
                if (call.isCanceled()) {
                    // cancelled in onStop, nothing to show
                } else {
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * Load Banner Ad
     */
    private void LoadBannerAd() {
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
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                ((ViewGroup) adContainer).addView(mAdView, params);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("Banner AD Failed", "" + errorCode);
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

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled before it ended starts again.
        if (call != null && call.isCanceled() && viewAnimator.getDisplayedChild() == 0) {
            ApiCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the summary request is canceled here.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner sits in the activity's container, so it goes with this screen's view.
        Util.destroyBanner(mAdView);
        // A withdrawal in flight goes on while the screen is stopped, so that its outcome shows;
        // its onFailure skips its UI work once canceled here.
        if (payTMCall != null) {
            payTMCall.cancel();
        }
    }


    @OnClick(R.id.btn_withdraw)
    public void onViewClicked() {
        // Only the text's emptiness and length are checked here, so a nine-digit entry gets the
        // "valid" error and the request is not sent.
        if (etMobileNo.getText().toString().isEmpty()) {
            etMobileNo.setError("Please enter Mobile No.");
        } else if (etMobileNo.getText().toString().length() != 10) {
            etMobileNo.setError("Please enter valid Mobile No.");
        } else {
            // The balance must be strictly greater: a balance of 50 with a minimum of 50 shows the
            // toast and sends nothing.
            if (currentAmount>minimumAmount){
                withDrawApiCall();
            }else {
                Toast.makeText(getActivity(), "Your current balance is less than withdrawable amount.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Withdraw api call
     */
    private void withDrawApiCall() {
        // The progress overlay stays visible until a response arrives or a failure that was not a
        // cancel.
        progress.setVisibility(View.VISIBLE);
        PayTMParams params = new PayTMParams();
        params.setPaytmNo(etMobileNo.getText().toString());
        // The same fixed SKU name is sent with every payout request.
        params.setSkuName("DATA_RECOVERY");

        // Each click replaces payTMCall, so onDestroyView cancels only the latest payout request.
        payTMCall = MasterApp.getInstance().getApi().withdrawPayTM(params);
        payTMCall.enqueue(new Callback<PaytmResponse>() {
            @Override
            public void onResponse(Call<PaytmResponse> call, Response<PaytmResponse> response) {
                progress.setVisibility(View.GONE);
                try {
                    // An HTTP error only hides the overlay; no message is shown.
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // The server's message is shown first, whether or not data follows.
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            PaytmResponse.DataBean bean = response.body().getData();
                            if (bean != null) {
                                DecimalFormat df = new DecimalFormat("#.##");
                                df.setRoundingMode(RoundingMode.FLOOR);
                                txtCurrentBalance.setText(MasterApp.getInstance().withSuffix(bean.getCURRENT_AMOUNT()));
                                txtTotalEarning.setText(df.format(bean.getTOTAL_AMOUNT()));
                                txtTotalSelfEarning.setText(df.format(bean.getSELF_AMOUNT()));
                                double referAmount = bean.getBONUS_AMOUNT() + bean.getREFERENCE_AMOUNT() + bean.getINVITE_AMOUNT();
                                txtTotalRefEarning.setText(df.format(referAmount));
                                txtCurrentEarning.setText(df.format(bean.getCURRENT_AMOUNT()));
                                // The number is cleared only when the response carries data, so a
                                // success with no data keeps it for another try.
                                etMobileNo.getText().clear();
                                txtMinimumAmount.setText("Minimum amount for withdraw is " + bean.getEXPENSES_PRICE());
                                // The activity may be gone by the time a payout answers, since
                                // this call outlives onStop.
                                if (getActivity() != null) {
                                    ((HomeActivity) getActivity()).setWalletAmount(bean.getCURRENT_AMOUNT());
                                }
                                // Updated so that the next click compares against the balance left
                                // after this payout.
                                currentAmount=bean.getCURRENT_AMOUNT();
                                minimumAmount=bean.getEXPENSES_PRICE();
                            }
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PaytmResponse> call, Throwable t) {
                // A canceled call also leaves the overlay as it is, since the view has been
                // destroyed.
                if (call.isCanceled()) {
                    // cancelled in onDestroyView, nothing to show
                } else {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
