/*
 * Base holder for media rows: subclasses implement bindView and may override the attach and detach
 * hooks. The constructor makes the row span every column of a staggered grid when isFullSpan
 * returns true. A listener on the item view turns window attach and detach events into those
 * hooks, and the adapter is held only weakly.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;

import vn.com.mimenix.projectbase.model.VegaMediaObject;

public abstract class BaseViewHolder<T extends VegaMediaObject> extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public TextView title;
    public TextView description;
    private WeakReference<RecyclerView.Adapter<?>> adapterRfc;
    private boolean isAttach = false;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // isFullSpan runs inside this constructor, so an override sees subclass fields at their
        // default values. The instanceof test is false when the view has no layout params yet.
        if (isFullSpan() && itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isAttach flag makes each hook fire once per real state change, even if the
                // same event is delivered twice in a row.
                if (!isAttach) {
                    isAttach = true;
                    onAttachedToWindow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (isAttach) {
                    isAttach = false;
                    onDetachedFromWindown();
                }
            }
        });
    }

    protected boolean isFullSpan() {
        return false;
    }

    public void setRecycleAdapter(RecyclerView.Adapter<?> adpter) {
        // A weak reference lets the adapter be collected while holders still exist, so getAdapter
        // can return null after collection as well as before this is called.
        this.adapterRfc = new WeakReference<RecyclerView.Adapter<?>>(adpter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        if (adapterRfc != null) {
            return adapterRfc.get();
        }
        return null;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindown() {
    }

    public abstract void bindView(T object);
}
