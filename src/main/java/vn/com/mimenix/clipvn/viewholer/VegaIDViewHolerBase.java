/*
 * Provides a base holder for RecyclerView rows. Subclasses implement bindView, can ask for
 * full-span layout in a staggered grid, and receive attach and detach hooks. A weak adapter
 * reference lets a row query its adapter, and getContext comes from the item view.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;

import vn.com.mimenix.clipvn.object.VegaObjectBase;

public abstract class VegaIDViewHolerBase<T extends VegaObjectBase> extends RecyclerView.ViewHolder {

    /**
     * Tracks whether the view is attached, so the attach and detach hooks alternate and each fires
     * once per transition.
     */
    private boolean isAttack = false;

    public VegaIDViewHolerBase(View itemView) {
        super(itemView);

        //set full span if this view using as header or footer
        if (isFullSpan()) {
            // isFullSpan runs inside this constructor, before subclass fields are initialised, so
            // an override must not rely on them. It takes effect only when the view already has
            // staggered-grid layout params.
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }


        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {


            @Override
            public void onViewAttachedToWindow(View v) {

                if (!isAttack) {
                    isAttack = true;
                    onAttachedToWindow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (isAttack) {
                    isAttack = false;
                    onDetachedFromWindown();
                }
            }
        });
    }


    ///////////////DATA//////////////////////////////////

    public abstract void bindView(T object);

    ////////////ADAPTER //////////////////////////////
    private WeakReference<RecyclerView.Adapter> adapterRfc;

    public void setRecycleAdapter(RecyclerView.Adapter<?> _adapter) {
        // The weak reference stops the holder from keeping the adapter alive. getAdapter returns
        // null if the adapter was never set or has been collected.
        this.adapterRfc = new WeakReference<RecyclerView.Adapter>(_adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        if (this.adapterRfc != null)
            return adapterRfc.get();

        return null;
    }


    //////////////EVENT///////////////////////////
    protected boolean isFullSpan() {
        return false;
    }


    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindown() {
    }


    ///////////////////////////////////////////////////////////////////

    public Context getContext() {
        return itemView.getContext();
    }
}
