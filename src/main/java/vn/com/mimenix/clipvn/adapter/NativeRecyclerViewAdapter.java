/*
 * Lets each list item decide its own view type, layout and view holder. getItemViewType reads the
 * type from the VegaObjectBase at that position. onCreateViewHolder inflates a common
 * native_base_item_content frame and fills its ViewStub with the layout of the first item of that
 * type. It then sets the margins and asks that item for the holder. onBindViewHolder passes the
 * object to the holder and attaches the optional click listener. Layout and holder are both found
 * by scanning mDataSet, so a view type can be created only while an item of that type is in the
 * list.
 */
package vn.com.mimenix.clipvn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.VegaObjectBase;
import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

/**
 * Class khởi tạo Adapter hiển thị danh sách các VegaObjectBase theo loại view
 */
public class NativeRecyclerViewAdapter<T extends VegaObjectBase> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int LOADING_ITEM = R.string.type_loading;

	private Context mContext;
	/**
	 * Held by reference. getListObject returns this same list, so edits made through it become
	 * visible only after the usual notify calls.
	 */
	private ArrayList<VegaObjectBase> mDataSet;

	private OnItemClickListener mOnClickListener;

	private int marginLeftInPixel = 0;
	private int marginRightInPixel = 0;
	private int marginTopInPixel = 0;
	private int marginBottomInPixel = 0;
	/**
	 * Replaces view type 0 when the holder is chosen in onCreateViewHolder.
	 */
	private int mTypeView;

	/**
	 * Hàm khởi tạo adapter không có dữ liệu
	 */
	public NativeRecyclerViewAdapter(Context ctx) {
		init(ctx, null);
	}

	/**
	 * Hàm khởi tạo Adapter có dữ liệu
	 *
	 * @param ctx - context
	 * @param dataSet - data source
	 */
	public NativeRecyclerViewAdapter(Context ctx, ArrayList<VegaObjectBase> dataSet) {
		init(ctx, dataSet);
	}

	private void initItemMargin() {
		marginLeftInPixel = mContext.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
		marginRightInPixel = mContext.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
		marginTopInPixel = mContext.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
		marginBottomInPixel = mContext.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
	}

	/**
	 * The margin setters return this so calls can be chained. Margins are applied in
	 * onCreateViewHolder, so they affect only holders created after the call.
	 */
	public NativeRecyclerViewAdapter<T> setMarginItemLeft(int left) {
		this.marginLeftInPixel = left;
		return this;
	}

	public NativeRecyclerViewAdapter<T> setMarginItemRight(int right) {
		this.marginRightInPixel = right;
		return this;
	}

	public NativeRecyclerViewAdapter<T> setMarginItemTop(int top) {
		this.marginTopInPixel = top;
		return this;
	}

	public NativeRecyclerViewAdapter<T> setMarginItemBottom(int bottom) {
		this.marginBottomInPixel = bottom;
		return this;
	}

	public NativeRecyclerViewAdapter<T> setMarginItemAll(int margin) {
		this.marginLeftInPixel = margin;
		this.marginRightInPixel = margin;
		this.marginTopInPixel = margin;
		this.marginBottomInPixel = margin;
		return this;
	}

	/**
	 * A null dataSet becomes an empty list, so getItemCount returns 0 instead of throwing.
	 */
	public void init(Context ctx, ArrayList<VegaObjectBase> dataSet) {
		if (dataSet == null) {
			dataSet = new ArrayList<VegaObjectBase>();
		}
		mContext = ctx;
		mDataSet = dataSet;
	}

	public VegaObjectBase getObject(int position) {
		// Out-of-range positions return null instead of throwing.
		try {
			return mDataSet.get(position);
		} catch (Exception ex) {
			return null;
		}
	}

	public ArrayList<VegaObjectBase> getListObject() {
		return mDataSet;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		mOnClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.native_base_item_content, parent, false);
		try {
			// The frame layout must contain a ViewStub with id view_stub. When no item reports a
			// layout for this type, getItemLayoutIdForType returns 0, and the stub's inflate
			// throws IllegalArgumentException. That exception is caught and printed, leaving the
			// frame without item content.
			ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub);
			stub.setLayoutResource(getItemLayoutIdForType(viewType));
			stub.inflate();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Type 0 is remapped only for the holder lookup; the layout was already chosen with the
		// raw type. For example, viewType 0 with mTypeView 5 uses the layout for type 0 and the
		// holder for type 5.
		int otherType = viewType;
		if (viewType == 0) {
			otherType = mTypeView;
		}
		// The cast holds because inflating with the RecyclerView as parent and attachToRoot false
		// gives RecyclerView.LayoutParams.
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		layoutParams.setMargins(marginLeftInPixel, marginTopInPixel, marginRightInPixel, marginBottomInPixel);
		// Requires an item whose type equals otherType and which returns a non-null holder.
		// Otherwise holder is null and the next line throws.
		VegaIDViewHolerBase<?> holder = getViewHolderForType(otherType, (ViewGroup) view);
		holder.setRecycleAdapter(this);

		return holder; // return the approprate viewholder
	}

	public NativeRecyclerViewAdapter<T> setItemViewTypeMoreType(int typeView) {
		mTypeView = typeView;
		return this;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		VegaIDViewHolerBase mHolder = (VegaIDViewHolerBase) holder;
		mHolder.bindView(getObject(position));
		if (mOnClickListener != null) {
			// A new listener is set on each bind, so the captured position is the one from this
			// bind.
			mHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnClickListener.onClick(mHolder, position);

				}
			});
		}
	}

	/**
	 * Hàm trả vể viewholder theo kiểu dang view
	 *
	 * @param viewType - loại view cần tạo viewholder
	 * @param parent - view
	 * @return ViewHolder của viewtype
	 */
	protected VegaIDViewHolerBase<?> getViewHolderForType(int viewType, ViewGroup parent) {

		// The first item whose type matches and whose holder is non-null wins.
		// getViewItemViewHolder is called twice for that item, and the second call's result is
		// returned.
		for (VegaObjectBase object : mDataSet) {
			if (object.getViewType() == viewType) {
				if (object.getViewItemViewHolder(viewType, parent) != null) {
					return object.getViewItemViewHolder(viewType, parent);
				}
			}
		}
		return null;
	}

	/**
	 * Hàm trả về layout giao diện
	 *
	 * @param viewType - loại view cần tạo viewholder
	 * @return int - layoutID chỉ viewtype
	 */
	protected int getItemLayoutIdForType(int viewType) {
		for (VegaObjectBase object : mDataSet) {
			if (object.getViewType() == viewType) {
				// Only positive layout ids count. The first matching item with one decides, and 0
				// is returned when none does.
				if (object.getItemLayoutId(viewType) > 0) {
					return object.getItemLayoutId(viewType);
				}
			}
		}
		return 0;
	}

	@Override
	public int getItemCount() {
		return mDataSet.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The type comes from the object itself, which ties it to both lookups in
		// onCreateViewHolder.
		return getObject(position).getViewType();
	}

	/**
	 * Receives the bound holder and the position captured when that holder was last bound.
	 */
	public interface OnItemClickListener {

		public void onClick(RecyclerView.ViewHolder viewHolder, int position);
	}

}
