/*
 * RecyclerView adapter whose view holders inflate their own layout with the attached RecyclerView
 * as parent, then bind one position. onBindViewHolder calls holder.onBindView, then sets the
 * holder as click listener on the row when an item listener exists and on each child whose id has
 * a child listener. The holder's onClick turns the clicked view into a position and calls the
 * matching listener. Listeners should be registered before rows are bound, because only rows bound
 * afterwards get wired.
 */
package com.pzj.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose view holders inflate their own layout and bind themselves, with
 * item and child click listeners reporting the clicked position.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /**
     * Set while the adapter is attached and null before or after. It serves as the inflate parent
     * and is passed to the click listeners.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by child view id, one listener per id; registering the same id again replaces the
     * earlier listener.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
        // The row is wired only if an item listener exists at bind time, while onClick reads the
        // listener at click time.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(holder);
        }
        for (int i = 0; i < mChildClickListeners.size(); i++) {
            // Registered ids that this row's layout lacks are skipped.
            View child = holder.findViewById(mChildClickListeners.keyAt(i));
            if (child != null) {
                child.setOnClickListener(holder);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A layout manager set before setAdapter is kept, as with ImageSelectActivity's grid.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    /**
     * A row: inflates its layout into the adapter's RecyclerView and binds one position.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(int layoutId) {
            // attachToRoot is false because RecyclerView adds rows itself. The parent only
            // supplies layout parameters, and when mRecyclerView is still null the root's layout
            // attributes are dropped.
            this(LayoutInflater.from(mContext).inflate(layoutId, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or has not been laid out, so the click is
            // ignored.
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            // Any clicked view other than the row is looked up by its id; a view with no
            // registered id does nothing.
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
