/*
 * Holds one thumbnail-preview entry: a SubVtt cue, an int position and a selection flag, each set
 * and read through plain accessors. It is Serializable, so writing a whole object needs a non-null
 * subVtt to be serializable too.
 */
package vn.com.mimenix.cliptv.model;

import com.vega.webvttparser.SubVtt;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class ThumbPreviewObject implements IViewBinder, Serializable {
	
	private boolean isSelected;
	private int pos;
	
	private SubVtt subVtt;

	@Override
	public DataBinder getViewBinder() {
		return null;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public SubVtt getSubVtt() {
		return subVtt;
	}

	public void setSubVtt(SubVtt subVtt) {
		this.subVtt = subVtt;
	}
}
