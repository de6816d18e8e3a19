/*
 * Carries a string list, an index and a section kind for one row of a welcome list, and uses that
 * kind to choose the row's view binder. getViewBinder builds a new binder object on each call and
 * passes this object to it as its data, so the kind must be set before the adapter asks for a
 * binder.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.viewholder.WelcomeBottom;
import vn.com.mimenix.cliptv.viewholder.WelcomeBottomPackage;
import vn.com.mimenix.cliptv.viewholder.WelcomeHeaderView;
import vn.com.mimenix.cliptv.viewholder.WelcomeTabView;
import vn.com.mimenix.cliptv.viewholder.WelcomeView;

public class Welcome implements IViewBinder {
	/**
	 * Starts at 0 until setIndex is called.
	 */
	private int index = 0;
	/**
	 * Public and stored as passed by the constructor or the setter, so callers and binders share
	 * the same list.
	 */
	public ArrayList<String> arrString;
    private Type mType;


    public Welcome(ArrayList<String> arrString){
		this.arrString = arrString;
	}
    /**
     * Leaves arrString and mType null; getViewBinder then falls back to the header view.
     */
    public Welcome(){

    }

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public ArrayList<String> getArrString() {
		return arrString;
	}

	public void setArrString(ArrayList<String> arrString) {
		this.arrString = arrString;
	}

    public void setType(Type mType) {
	    this.mType = mType;
    }

    public Type getType(){
	    return mType;
    }

    @Override
    public DataBinder getViewBinder() {
	    // Type here is the nested Welcome.Type, which shadows the package-level Type enum; BODY,
	    // BODY1 and BODY2 share WelcomeView, and a null kind reaches the header default below.
	    if (mType == Type.HEADER){
	        return new WelcomeHeaderView(this);
        }else if (mType == Type.TABS){
	        return new WelcomeTabView(this);
        }else if (mType == Type.BODY || mType == Type.BODY1 || mType == Type.BODY2){
	        return new WelcomeView(this);
        }else if (mType == Type.BOTTOM){
	        return new WelcomeBottom(this);
        }else if (mType == Type.BOTTOM_PACKAGE){
	        return new WelcomeBottomPackage(this);
        }
	    return new WelcomeHeaderView(this);
    }

    public enum Type {
	    HEADER,
        BODY,
        TABS,
        BODY1,
        BODY2,
        BOTTOM,
        BOTTOM_PACKAGE

    }
}
