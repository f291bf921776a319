/*
 * Binds a list of mixed image sources into a RecyclerView of picture tiles, one tile per list
 * entry. Each entry is handed unchanged to Glide, which loads Integer, File or String models into
 * the tile's main image. The entry's runtime type also decides whether the second image view is
 * shown. The constructor keeps the caller's list reference instead of copying it, so the caller
 * must notify the adapter after changing that list.
 */
package com.alvebex.yunshisheng.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvebex.yunshisheng.R;

import java.io.File;
import java.util.List;

public class AddCourseAdapter extends RecyclerView.Adapter<AddCourseAdapter.ViewHolder> {
    private Context context;
    private List<Object> list;

    public AddCourseAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the tile the RecyclerView's layout
        // params without adding it to the parent here, which the RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_add_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An entry that is not an Integer, File or String matches no branch below, so a recycled
        // tile keeps the image and visibility from its previous binding.
        Object object = list.get(position);

        // Only an Integer item hides imageView3. File and String items show it.
        if (list.get(position) instanceof Integer) {
            Glide.with(context).load(object).into(holder.iv_pic_2);
            holder.imageView3.setVisibility(View.GONE);
        } else if (list.get(position) instanceof File) {
            Glide.with(context).load(object).into(holder.iv_pic_2);
            holder.imageView3.setVisibility(View.VISIBLE);
        } else if (list.get(position) instanceof String) {
            Glide.with(context).load(object).into(holder.iv_pic_2);
            holder.imageView3.setVisibility(View.VISIBLE);
        }

        holder.iv_pic_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count reads the shared list each time, so an empty list shows no tiles.
        return list.size();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic_2, imageView3;

        public ViewHolder(View view) {
            super(view);
            // Both image views are looked up once per holder, so binding does not search the view
            // tree again.
            iv_pic_2 = (ImageView) view.findViewById(R.id.iv_pic_2);
            imageView3 = (ImageView) view.findViewById(R.id.imageView3);
        }
    }

    private OnClickListener listener;

    public interface OnClickListener {

        /**
         * Reports the adapter position of the click together with the clicked view.
         */
        void onClick(int position, View v);
    }
}
