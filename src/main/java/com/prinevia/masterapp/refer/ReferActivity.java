/*
 * Asks for an optional referral code before going to the home screen. An empty field marks the
 * user as referred and moves on at once. A filled field is sent to the server with a fixed product
 * name, and only a reply with status true marks the user as referred and opens HomeActivity. A
 * progress overlay shows while the request runs, and onStop cancels the request.
 */
package com.prinevia.masterapp.refer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.ReferParams;
import com.prinevia.masterapp.server.RefereResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferActivity extends BaseActivity {

    @BindView(R.id.et_refer_code)
    EditText etReferCode;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.progress)
    RelativeLayout progress;
    private Call<RefereResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        ButterKnife.bind(this);
    }

    /**
     * finish() removes this screen so Back does not return to it, and overridePendingTransition
     * applies to the switch that was just started.
     */
    @OnClick(R.id.btn_continue)
    public void onClick() {
        if(etReferCode.getText().toString().isEmpty()){
            MasterApp.getInstance().setIsReferred(true);
            startActivity(new Intent(this,HomeActivity.class));
            finish();
            overridePendingTransition(R.anim.enter,R.anim.leave);
        }else {
            ApiCall();
        }
    }

    /**
     * The code is sent exactly as typed, with no trimming, so a field holding only spaces goes to
     * the server instead of taking the skip branch.
     */
    private void ApiCall() {
        progress.setVisibility(View.VISIBLE);
        ReferParams params = new ReferParams();
        params.setRefcode(etReferCode.getText().toString());
        params.setSkuName("DATA_RECOVERY");

        call = MasterApp.getInstance().getApi().refer(params);
        call.enqueue(new Callback<RefereResponse>() {
            @Override
            public void onResponse(Call<RefereResponse> call, Response<RefereResponse> response) {
                // The overlay hides for every reply. With status false the server's message is
                // toasted and the user stays to retry, and an exception while reading the body
                // shows the fallback toast.
                progress.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            MasterApp.getInstance().setIsReferred(true);
                            startActivity(new Intent(ReferActivity.this,HomeActivity.class));
                            finish();
                            overridePendingTransition(R.anim.enter,R.anim.leave);
                        } else {
                            Toast.makeText(ReferActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(ReferActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RefereResponse> call, Throwable t) {
                // A call cancelled in onStop skips the toast and leaves the overlay visible.
                if (!call.isCanceled()) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(ReferActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (call != null) {
            call.cancel();
        }
    }
}
