package vn.com.mimenix.projectbase.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerUtil {

	/**
	 * Use this when you interact with the {@link Fragment} that is shown
	 * by the {@link ViewPager}. This prevents you from creating a new 
	 * instance of the {@link Fragment}, instead referencing the one that
	 * is already created.
	 * 
	 * @param viewPager the {@link ViewPager}
	 * @param position the position of the {@link Fragment}
	 * @param fragmentManager the {@link FragmentManager}
	 */
	public static Fragment getActiveFragment(ViewPager viewPager, long position, FragmentManager fragmentManager){
	
		Fragment currFragment = null;
		// Returns null when there is no adapter or the fragment has not been added yet.
		if(viewPager.getAdapter() != null){
			// FragmentPagerAdapter tags fragments by getItemId, which may differ from the
			// position. Other adapters fall back to the position.
			long itemId = (viewPager.getAdapter() instanceof FragmentPagerAdapter) ? 
					((FragmentPagerAdapter) viewPager.getAdapter()).getItemId((int)position) : position;
					String name = makeFragmentName(viewPager.getId(), itemId);
					currFragment = fragmentManager.findFragmentByTag(name);
		}
		return currFragment;
	}	

	/**
	 * Must match the tag format FragmentPagerAdapter assigns, or findFragmentByTag returns null.
	 */
	public static String makeFragmentName(int viewId, long itemId){
		return "android:switcher:" + viewId + ":" + itemId;
	}
	
}
