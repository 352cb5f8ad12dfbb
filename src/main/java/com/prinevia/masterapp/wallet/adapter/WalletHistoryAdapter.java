/*
 * Lists wallet history entries in a RecyclerView, each item_wallet row showing the amount
 * formatted by MasterApp.withSuffix, the description and the date. Entries only accumulate through
 * addItems, which redraws the whole list, and the rows handle no clicks.
 */
package com.prinevia.masterapp.wallet.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.WalletResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a wallet entry: its amount, description and date.
 */
public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder> {

    private final Activity activity;
    private final List<WalletResponse.DataBean> items = new ArrayList<>();

    public WalletHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends without clearing, so another call on the same adapter lists the earlier entries
     * again.
     */
    public void addItems(List<WalletResponse.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletResponse.DataBean bean = items.get(position);
        // Amounts under 1000 are floored to two decimals, so 12.349 shows as "12.34" and 2500000
        // as "2.5M"; negatives also take the floor branch, so -12.341 shows as "-12.35".
        holder.txtAmount.setText(MasterApp.getInstance().withSuffix(bean.getAMOUNT()));
        holder.txtDescription.setText(bean.getDESCRIPTION());
        holder.txtDate.setText(bean.getDATE());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_amount)
        TextView txtAmount;
        @BindView(R.id.txt_description)
        TextView txtDescription;
        @BindView(R.id.txt_date)
        TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
