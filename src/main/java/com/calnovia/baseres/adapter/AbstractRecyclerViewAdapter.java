package com.calnovia.baseres.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items. Subclasses create holders and bind items; every
 * list handed in passes through dataAssignment first, so a subclass can add fixed rows there.
 */
public abstract class AbstractRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public AbstractRecyclerViewAdapter(Context context) {
        this(null, context);
    }

    public AbstractRecyclerViewAdapter(@Nullable List<T> data, Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A subclass's fields are not set yet here; only a list given at construction goes through its hook.
        mData = data == null ? null : dataAssignment(data);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Turns a list handed to the adapter into the list it shows; the default keeps it as is.
     */
    @Nullable
    protected List<T> dataAssignment(@Nullable List<T> data) {
        // Every caller in this class passes a non-null list; returning null empties the adapter.
        return data;
    }

    protected abstract VH onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void bindView(int position, int viewType, @NonNull VH holder, @NonNull T item, boolean isLast);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(mInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final int viewType = getItemViewType(position);
        // A holder bound while a listener was set keeps its handler after the listener is cleared;
        // the null check inside the handler then makes it do nothing.
        bindView(position, viewType, holder, getItem(position), position == getItemCount() - 1);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, because items may have
                    // moved since; NO_POSITION means the holder no longer maps to an item.
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(pos);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mOnItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemLongClickListener.onItemLongClick(pos);
                        // Returns false when no listener handled the long click, so the platform
                        // treats it as not consumed.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Null when the position is outside the data.
     */
    @Nullable
    public T getItem(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * A copy of the shown items, or null when no list was ever set.
     */
    @Nullable
    public List<T> getData() {
        return mData == null ? null : new ArrayList<>(mData);
    }

    /**
     * The adapter's own list, for subclasses that hand it out without copying.
     */
    @Nullable
    protected List<T> getDataList() {
        // Changes made to this list skip dataAssignment, and the caller must notify the adapter
        // itself.
        return mData;
    }

    public void resetData(@Nullable List<T> data) {
        // A subclass's fields are not set yet here; only a list given at construction goes through its hook.
        mData = data == null ? null : dataAssignment(data);
        notifyDataSetChanged();
    }

    /**
     * Appends one item; the grown list passes through dataAssignment like any other.
     */
    public void addData(T item) {
        // Wrapped in a one-item list so single appends take the same path as list appends.
        List<T> items = new ArrayList<>();
        items.add(item);
        addData(items);
    }

    /**
     * Appends the items in order; the grown list passes through dataAssignment like any other,
     * so fixed rows it adds stay where it puts them.
     */
    public void addData(@Nullable List<T> items) {
        // The grown list is built on a copy, so dataAssignment always receives a fresh list.
        List<T> all = mData == null ? new ArrayList<T>() : new ArrayList<>(mData);
        if (items != null) {
            all.addAll(items);
        }
        // The whole list is refreshed, not just the new range, because dataAssignment may
        // rearrange it.
        mData = dataAssignment(all);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            // Edits the shown list directly; it does not pass through dataAssignment.
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Rebinds all rows so visible holders pick up the new listener.
        mOnItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        notifyDataSetChanged();
    }
}
