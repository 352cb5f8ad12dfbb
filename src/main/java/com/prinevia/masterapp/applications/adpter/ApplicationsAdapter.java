/*
 * Lists the levels from TaskModel items in a RecyclerView, each row showing the level's image
 * resource and name. Items only accumulate through addItems, which redraws the whole list. A tap
 * passes the row's current adapter position and its item to the owning ApplicationsFragment's
 * startTaskActivity.
 */
package com.prinevia.masterapp.applications.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinevia.masterapp.R;
import com.prinevia.masterapp.applications.ApplicationsFragment;
import com.prinevia.masterapp.server.TaskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a level, with its lock image and name; a tap opens the level's task screen.
 */
public class ApplicationsAdapter extends RecyclerView.Adapter<ApplicationsAdapter.ViewHolder> {

    private final Activity activity;
    private final ApplicationsFragment fragment;
    private final List<TaskModel> items = new ArrayList<>();

    public ApplicationsAdapter(Activity activity, ApplicationsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Appends without clearing, so calling this twice with the same list shows each level twice.
     */
    public void addItems(List<TaskModel> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // bean is captured at each bind, so a recycled holder's listener refers to the item last
        // bound to it.
        final TaskModel bean = items.get(position);
        holder.imgLevel.setImageResource(bean.getLvlImg());
        holder.txtLevel.setText(bean.getLvlName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than at bind time, so it follows
                // later changes to the list; it is NO_POSITION (-1) while an update is pending.
                fragment.startTaskActivity(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_level)
        ImageView imgLevel;
        @BindView(R.id.txt_level)
        TextView txtLevel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
