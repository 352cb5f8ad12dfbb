/*
 * Shows the user's referral share text and code, and sends that text out through the system share
 * sheet or straight to one matching app. onCreateView inflates and binds the views, then
 * onActivityCreated sets the host toolbar, gets the clipboard service, may load a bottom banner
 * ad, and calls Init, which builds the textToShare that every share button later reads. Tapping
 * the code copies it to the clipboard; onDestroyView destroys the banner and onStop cancels the
 * pending request if one is set.
 */
package com.prinevia.masterapp.share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prinevia.masterapp.server.GetDailyTaskResponse;
import com.prinevia.masterapp.utils.Util;

import java.util.List;

import retrofit2.Call;

public class ShareFragment extends Fragment {


    @BindView(R.id.btn_fb)
    ImageView btnFb;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.btn_fav)
    ImageView btnFav;
    @BindView(R.id.btn_whatsapp)
    ImageView btnWhatsapp;
    @BindView(R.id.btn_insta)
    ImageView btnInsta;
    @BindView(R.id.txt_share_label)
    TextView txtShareLabel;
    @BindView(R.id.txt_code)
    TextView txtCode;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    private Call<GetDailyTaskResponse> call;

    /**
     * Fallback text used by the share buttons when no credentials are stored, since Init only
     * replaces it inside its credentials check.
     */
    private String textToShare = "Hey checkout this App";

    /**
     * Each flag turns true on the first matching target and is never reset here, so after one
     * match the not-found toast for that button no longer shows for this fragment instance.
     */
    private boolean isInstagramAppFound,isWhatsappAppFound,isFacebookAppFound;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    public ShareFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        // Binding here, before onActivityCreated runs, is what makes the @BindView fields usable
        // in Init and the click handlers.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The casts that follow require the host to be HomeActivity; any other activity throws
        // ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).setToolbarTitle(getString(R.string.share_app));
        ((HomeActivity) getActivity()).setToolbarIcon(true);

        myClipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // All three checks must pass: ads enabled, the ads setting equal to the string "1", and a
        // non-empty bottom banner id; otherwise no banner is created and mAdView stays null.
        if (MasterApp.getInstance().isLoadAds() && MasterApp.getInstance().isGoogleAds().equals("1")
                && !MasterApp.getInstance().getBottomBannerAdId().isEmpty()) {
            LoadBannerAd();
        }

        // Runs last so the clipboard is ready before the code's click listener can use it.
        Init();
    }

    private void LoadBannerAd(){

        // The container comes from the activity's layout, not this fragment's view, so the banner
        // shows outside the fragment.
        final View adContainer = getActivity().findViewById(R.id.adMobView);
        mAdView = new AdView(getActivity());

        mAdView.setAdSize(AdSize.BANNER);   /*For Default size*/

        mAdView.setAdUnitId(MasterApp.getInstance().getBottomBannerAdId());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A view can have only one parent and addView throws if it already has one, so on
                // a repeated load the banner is detached before being added again.
                if(mAdView.getParent()!=null){
                    ((ViewGroup)mAdView.getParent()).removeView(mAdView);
                }
                ((ViewGroup)adContainer).addView(mAdView,params);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure is only logged with its error code; the container stays empty and
                // nothing retries.
                Log.e("Banner AD Failed",""+errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });


        mAdView.loadAd(adRequest);
        // Checked after loadAd, so the request is still made; freezing only disables the view.
        if (MasterApp.getInstance().isBannerFreeze()){
            mAdView.setEnabled(false);
        }
    }

    private void Init() {

        // Without stored credentials the whole block is skipped: textToShare keeps its default and
        // both labels keep their layout text.
        if (MasterApp.getInstance().getCredetials() != null) {
            // An empty custom share text selects the built-in store link; otherwise the custom
            // text is used. Either way the referral key is appended on a new line.
            if (MasterApp.getInstance().getShareText().isEmpty()) {
                // With package com.prinevia.masterapp and key ABC123 this gives the store link
                // ending id=com.prinevia.masterapp, then a new line ending in ABC123.
                textToShare = "Hey checkout this App at https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() +
                        "\n earn more money using my reffral code " + MasterApp.getInstance().getCredetials().getData().getUNIQUE_KEY();

                txtShareLabel.setText(textToShare);
            } else {
                textToShare = MasterApp.getInstance().getShareText() +
                        "\n earn more money using my reffral code " + MasterApp.getInstance().getCredetials().getData().getUNIQUE_KEY();

                txtShareLabel.setText(textToShare);
            }

            // The code label shows only the key, which is what the click listener below copies.
            txtCode.setText(MasterApp.getInstance().getCredetials().getData().getUNIQUE_KEY());

        }

        txtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the label shows at tap time, labelled "text"; with no
                // credentials that is the layout's own text.
                myClip = ClipData.newPlainText("text", txtCode.getText().toString());
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getActivity(), "Text Copied",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Switches the animator to its second child (index 1); the children's order in the layout
        // must keep the intended view at that position.
        viewAnimator.setDisplayedChild(1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner sits in the activity's container, so it goes with this screen's view.
        Util.destroyBanner(mAdView);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (call != null){
            // Cancelling here stops an in-flight request once the screen is no longer visible.
            call.cancel();
        }
    }

    @OnClick({R.id.btn_fb, R.id.btn_more, R.id.btn_fav, R.id.btn_whatsapp, R.id.btn_insta})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_fb:
                // Lists every activity able to receive plain text, then targets the first whose
                // class name contains "facebook". The match is case-sensitive: a class named
                // a.b.facebook.Share matches, one named a.b.Facebook.Share does not.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                String name;
                ActivityInfo activityInfo;
                List<ResolveInfo> resInfo = view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo ri : resInfo) {
                    name = ri.activityInfo.name;
                    if (!name.contains("facebook"))
                        continue;
                    isFacebookAppFound = true;
                    activityInfo = ri.activityInfo;
                    // Setting the component makes the intent explicit, so it goes to that one
                    // activity instead of showing a chooser; the category and flags are added
                    // before it starts.
                    ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    shareIntent.addCategory("android.intent.category.LAUNCHER");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.setComponent(comp);
                    try {
                        view.getContext().startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                    }
                    // Stops at the first match, so when several activities match, only the
                    // earliest in the query order is used.
                    break;
                }
                // Reached with the flag false only when no resolved activity name matched,
                // including when the query returned an empty list.
                if (!isFacebookAppFound) {
                    Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_more:

                // Implicit send with no target, letting the system pick the app; only
                // ActivityNotFoundException is caught, so other start errors are not handled here.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, textToShare);
                try {
                    getActivity().startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_fav:

                // Builds and sends the same implicit plain-text share as btn_more, so both buttons
                // behave identically.
                Intent favIntent = new Intent(android.content.Intent.ACTION_SEND);
                favIntent.setType("text/plain");
                favIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                try {
                    getActivity().startActivity(favIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_whatsapp:

                Intent wpIntent = new Intent(android.content.Intent.ACTION_SEND);
                wpIntent.setType("text/plain");
                wpIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                PackageManager pmw = view.getContext().getPackageManager();
                List<ResolveInfo> activityListw = pmw.queryIntentActivities(wpIntent, 0);
                // Same pattern as the first case, matching activity class names that contain
                // "whatsapp" in lower case.
                for (ResolveInfo app : activityListw) {
                    if (!app.activityInfo.name.contains("whatsapp"))
                        continue;
                    isWhatsappAppFound = true;
                    ActivityInfo activity = app.activityInfo;
                    ComponentName comp = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    wpIntent.addCategory("android.intent.category.LAUNCHER");
                    wpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    wpIntent.setComponent(comp);
                    try {
                        view.getContext().startActivity(wpIntent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                if (!isWhatsappAppFound) {
                    Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_insta:

                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("text/plain");
                instaIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                PackageManager pmi = view.getContext().getPackageManager();
                List<ResolveInfo> activityListi = pmi.queryIntentActivities(instaIntent, 0);
                // Same pattern again with "instagram"; its flag, like the others, is not cleared
                // between taps.
                for (ResolveInfo app : activityListi) {
                    if (!app.activityInfo.name.contains("instagram"))
                        continue;
                    isInstagramAppFound = true;
                    ActivityInfo activity = app.activityInfo;
                    ComponentName comp = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    instaIntent.addCategory("android.intent.category.LAUNCHER");
                    instaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    instaIntent.setComponent(comp);
                    try {
                        view.getContext().startActivity(instaIntent);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                if (!isInstagramAppFound) {
                    Toast.makeText(getActivity(), "No application found to perform this action!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
