/*
 * Shows a list of SkinTestData in a RecyclerView, one item_skin row per entry. onCreateViewHolder
 * inflates a row, and the ViewHolder looks up its image, name and status views once.
 * onBindViewHolder fills those views from the entry at the bound position.
 */
package hr.lanreren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hr.lanreren.R;
import hr.lanreren.model.SkinTestData;

import java.util.ArrayList;

/**
 * One row per skin: its picture, name and status.
 */
public class SkinRecycleAdapter extends RecyclerView.Adapter<SkinRecycleAdapter.ViewHolder> {

    /**
     * The list is kept by reference, and getItemCount reads its size live, so edits to it show
     * only after the adapter is notified.
     */
    private ArrayList<SkinTestData> skinData;

    public SkinRecycleAdapter(ArrayList<SkinTestData> skinData) {
        this.skinData = skinData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkinTestData skin = skinData.get(position);
        holder.imageView.setImageResource(skin.imageRes);
        holder.nameView.setText(skin.name);
        holder.statusView.setText(skin.status);
    }

    @Override
    public int getItemCount() {
        return skinData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView statusView;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.skinImageView);
            nameView = (TextView) view.findViewById(R.id.skinNameView);
            statusView = (TextView) view.findViewById(R.id.skinStatusView);
        }
    }
}
