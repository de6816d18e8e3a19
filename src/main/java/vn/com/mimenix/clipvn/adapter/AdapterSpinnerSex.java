/*
 * Spinner adapter for GenderObject items. The closed spinner always shows the gender text in the
 * item_spinner_sex layout, while each drop-down row picks its layout from the item's mStatus flag.
 */
package vn.com.mimenix.clipvn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.GenderObject;

public class AdapterSpinnerSex extends ArrayAdapter<GenderObject> {
	private Context mCtx;
	private ArrayList<GenderObject> mItems;
	private int mRes;

	public AdapterSpinnerSex(Context context, int resource, ArrayList<GenderObject> items) {
		super(context, resource, items);
		mCtx = context;
		mRes = resource;
		mItems = items;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = null;
		// When mStatus is false, the row uses item_spinner_sex with text view id title. When it is
		// true, the row uses item_spinner_sex1, whose text view id is title1. Each id must exist
		// in its matching layout, or findViewById returns null.
		if (mItems.get(position).mStatus == false) {
			row = LayoutInflater.from(mCtx).inflate(R.layout.item_spinner_sex,
					parent, false);
			TextView title = (TextView) row.findViewById(R.id.title);
			title.setText(mItems.get(position).mGender);
		} else {
			row = LayoutInflater.from(mCtx).inflate(R.layout.item_spinner_sex1,
					parent, false);
			TextView title = (TextView) row.findViewById(R.id.title1);
			title.setText(mItems.get(position).mGender);
		}
		return row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		// The closed view always uses the plain layout, whatever mStatus is.
		row = LayoutInflater.from(mCtx).inflate(R.layout.item_spinner_sex,
				parent, false);
		TextView title = (TextView) row.findViewById(R.id.title);
		title.setText(mItems.get(position).mGender);

		return row;
	}
}
