/*
 * Shows the server's notifications in a RecyclerView, one item_notification row each, with the
 * title, message and date strings exactly as the server sent them. The owner passes the list to
 * addItems, which appends it and redraws every row; the rows handle no clicks.
 */
package com.prinevia.masterapp.notification.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.server.GetNotificationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a notification: its title, message and date.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final Activity activity;
    private final List<GetNotificationResponse.DataBean> items = new ArrayList<>();

    public NotificationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends rather than replaces, so a second call with the same data adds duplicates;
     * notifyDataSetChanged rebinds every row because no inserted range is reported.
     */
    public void addItems(List<GetNotificationResponse.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetNotificationResponse.DataBean bean = items.get(position);
        holder.txtTitle.setText(bean.getTITLE());
        holder.txtMessage.setText(bean.getMESSAGE());
        holder.txtDate.setText(bean.getDATE());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_message)
        TextView txtMessage;
        @BindView(R.id.txt_date)
        TextView txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
