/*
 * Shows the levels of the first assigned app's daily task as a list, loaded from the server with
 * Retrofit. The ViewAnimator shows child 0 while a request runs, child 1 for the list and child 2
 * for an error text. onActivityCreated sets the toolbar and calls Init, which may add a bottom
 * banner and then starts ApiCall. A good response is saved to MasterApp and turned by setValues
 * into TaskModel rows whose lock state depends on the previous level. The single call field is
 * shared by ApiCall, onStop and onStart, so a pending load is cancelled when the screen stops and
 * restarted when it starts again.
 */
package com.prinevia.masterapp.applications;

import android.app.Activity;
import android.content.Intent;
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
import com.prinevia.masterapp.app.AppConstants;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.applications.adpter.ApplicationsAdapter;
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.server.TaskModel;
import com.prinevia.masterapp.task.TaskInfoActivity;
import com.prinevia.masterapp.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pull-to-refresh calls onRefresh, which reloads through ApiCall.
 */
public class ApplicationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private ApplicationsAdapter adapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * The latest request. ApiCall cancels and replaces it, onStop cancels it, and onStart checks
     * whether it was cancelled.
     */
    private Call<GetDailyTaskResponse> call;
    private GetDailyTaskResponse.DataBean.CHILDASSIGNAPPLISTBean childList;
    /**
     * Last good response; startTaskActivity does nothing while it is null.
     */
    private GetDailyTaskResponse result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_level, container, false);
        // The bound views must exist before Init runs, which is why binding happens here.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.application));
        ((HomeActivity) getActivity()).setToolbarIcon(true);
        Init();
    }

    private void Init() {
        // A banner is added only when ads are on, isGoogleAds returns "1" and the bottom unit id
        // is not empty.
        if (MasterApp.getInstance().isLoadAds() && MasterApp.getInstance().isGoogleAds().equals("1")) {
            if (!MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
                LoadBannerAd();
            }
        }
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        viewAnimator.setDisplayedChild(0);
        ApiCall();
    }

    private void LoadBannerAd() {
        // The container belongs to the activity layout, not this fragment's view.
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
                // A view can have only one parent, so it is detached from any earlier one before
                // being added. Otherwise addView would throw IllegalStateException.
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                ((ViewGroup) adContainer).addView(mAdView, params);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("Banner AD Failed", "" + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        mAdView.loadAd(adRequest);
        // Disabling happens after the load starts, so the ad still loads and shows but the view is
        // disabled.
        if (MasterApp.getInstance().isBannerFreeze()) {
            mAdView.setEnabled(false);
        }
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset;
     * an IOException returns null.
     */
    public String inputStreamToString(InputStream inputStream) {
        try {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void ApiCall() {
        viewAnimator.setDisplayedChild(0);
        // A new load replaces one still in flight.
        if (call != null) {
            call.cancel();
        }
        call = MasterApp.getInstance().getApi().getDailyTask();
        call.enqueue(new Callback<GetDailyTaskResponse>() {
            @Override
            public void onResponse(Call<GetDailyTaskResponse> call, Response<GetDailyTaskResponse> response) {
                // A null body throws inside this block, so it lands in the catch and shows
                // something_wrong.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            MasterApp.getInstance().saveKeywords(response.body(), response.body().getCode());
                            result = response.body();
                            setValues(response.body());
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

                // Runs after every branch, so the refresh spinner stops whether the load worked or
                // not.
                swipe.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GetDailyTaskResponse> call, Throwable t) {
                // Cancelled calls also end here. They skip the error view so the screen stays on
                // child 0, which is how onStart knows to reload.
                if (!call.isCanceled()) {
                    swipe.setRefreshing(false);
                    viewAnimator.setDisplayedChild(2);
                    txtError.setText(getString(R.string.no_internet));
                }
            }
        });
    }

    private void setValues(GetDailyTaskResponse body) {
        MasterApp.getInstance().saveKeywords(body, body.getCode());
        result = body;
        // A null body, null data, or a missing or empty app list shows nothing_here instead of the
        // list.
        if (result != null && result.getData() != null && result.getData().getCHILD_ASSIGN_APP_LIST() != null && result.getData().getCHILD_ASSIGN_APP_LIST().size() > 0) {
            ((HomeActivity) getActivity()).setWalletAmount(result.getData().getCURRENT_AMOUNT());
            // Only the first assigned app is shown; the rest of the list is ignored.
            childList = result.getData().getCHILD_ASSIGN_APP_LIST().get(0);
            List<TaskModel> taskList = new ArrayList<>();
            // One level per CLICK entry, numbered from 1, so three clicks give "Drive Recovery 1"
            // to "Drive Recovery 3".
            for (int i = 0; i < childList.getCLICK().size(); i++) {
                TaskModel model = new TaskModel();
                model.setLvlName("Drive Recovery " + (i+1) );
                taskList.add(model);
            }
            for (int i = 0; i < taskList.size(); i++) {
                TaskModel bean = taskList.get(i);
                // An entry at index j == i that is SUCCESS or FAIL sets the level's status and
                // stops. Every other entry sets OPEN if it is the first level or the previous level
                // is SUCCESS or FAIL, otherwise CLOSE, and the last one wins. With messages
                // ["SUCCESS"] and three levels, the result is complete, OPEN, CLOSE.
                if (childList.getCURRENT_MESSAGE() != null && childList.getCURRENT_MESSAGE().size() > 0) {
                    for (int j = 0; j < childList.getCURRENT_MESSAGE().size(); j++) {
                        if (i == j && childList.getCURRENT_MESSAGE().get(j).equals(AppConstants.SUCCESS)) {
                            bean.setLvlImg(R.drawable.task_complete);
                            bean.setStatus(AppConstants.SUCCESS);
                            break;
                        } else if (i == j && childList.getCURRENT_MESSAGE().get(j).equals(AppConstants.FAIL)) {
                            bean.setLvlImg(R.drawable.task_failed);
                            bean.setStatus(AppConstants.FAIL);
                            break;
                        } else {

                            // The previous level is always set by this point, since each pass of
                            // the outer loop sets a status, so getStatus never returns null here.
                            if (i == 0 || taskList.get(i - 1).getStatus().equals(AppConstants.SUCCESS) || taskList.get(i - 1).getStatus().equals(AppConstants.FAIL)) {
                                bean.setLvlImg(R.drawable.lock_open);
                                bean.setStatus(AppConstants.OPEN);
                            } else {
                                bean.setLvlImg(R.drawable.lock_close);
                                bean.setStatus(AppConstants.CLOSE);
                            }
                        }
                    }
                } else {
                    // With no messages, only the first level is open. For three levels the result
                    // is OPEN, CLOSE, CLOSE.
                    if (i == 0) {
                        bean.setLvlImg(R.drawable.lock_open);
                        bean.setStatus(AppConstants.OPEN);
                    }
                    else {
                        bean.setLvlImg(R.drawable.lock_close);
                        bean.setStatus(AppConstants.CLOSE);
                    }
                }
            }
            // A new adapter is built on each load, so rows from an earlier load are not kept.
            adapter = new ApplicationsAdapter(getActivity(), this);
            recyclerView.setAdapter(adapter);
            adapter.addItems(taskList);
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(R.string.nothing_here));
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
        // Leaves the screen on child 0, because onFailure ignores cancelled calls, and that lets
        // onStart restart the load.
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

    public void startTaskActivity(int position, TaskModel bean) {
        if (result != null) {
            // Sends the whole response, the row position, its status and its level name. Request
            // code 767 must match the check in onActivityResult.
            startActivityForResult(new Intent(getActivity(), TaskInfoActivity.class).putExtra(AppConstants.OBJECT, result).putExtra(AppConstants.POSITION, position).putExtra(AppConstants.STATUS, bean.getStatus()).putExtra(AppConstants.LEVEL, bean.getLvlName()), 767);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.leave);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the task screen returns OK with data and IS_WALLET is false or
        // missing.
        if (requestCode == 767 && resultCode == Activity.RESULT_OK && data != null) {
            boolean isWallet = data.getBooleanExtra(AppConstants.IS_WALLET, false);
            if (!isWallet) {
                ApiCall();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Through ApiCall, a refresh also cancels any load still pending.
        ApiCall();
    }
}
