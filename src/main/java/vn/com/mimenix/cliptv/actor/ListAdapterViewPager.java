/*
 * Supplies the fragments of an actor's tabbed pager from one ActorModel. The page count and titles
 * come from listTabs, while getItem picks content by fixed position. Page 3 shows the actor info
 * fragment. Pages 0 to 2 each get the first ActorObject group in actorModel's data whose first
 * list entry has a matching type. A group is judged only by the type of its first entry, and
 * groups with a null or empty list are skipped. When no group matches, or the data is null, the
 * page gets an ActorDetailFragment with a null argument.
 */
package vn.com.mimenix.cliptv.actor;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import vn.com.mimenix.cliptv.model.ActorModel;
import vn.com.mimenix.cliptv.model.ActorObject;
import vn.com.mimenix.cliptv.model.ActorObjectDetail;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;

public class ListAdapterViewPager extends FragmentStatePagerAdapter {
    Context context;
    private ActorModel actorModel;
    private List<Menu> listTabs;
    private boolean isNeedSlide = false;

    public ListAdapterViewPager(FragmentManager fm, List<Menu> listTabs, ActorModel actorModel, Context context) {
        super(fm);
        this.listTabs = listTabs;
        this.actorModel = actorModel;
        this.context = context;
    }

    /**
     * The pager calls this when it needs to create a page. A new Fragment and Bundle are built on
     * each call, so nothing from an earlier call is reused.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // Page 3 is checked before the null-data test, so it gets the info fragment with the whole
        // model even when there is no data.
        if (position == 3) {
            fragment = new ActorInfoFragment();
            bundle.putSerializable("key_actor_detail_obj", actorModel);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            if (actorModel.getData() == null) {
                fragment = new ActorDetailFragment();
                bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", null);
                fragment.setArguments(bundle);
                return fragment;

            }
            boolean isExist = false;
            // Example with data [A whose first entry is SHOW, B whose first entry is COURSE]: page
            // 0 skips A and takes B, page 1 takes A, and page 2 skips A and takes B.
            if (position == 0) {
                for (int i = 0; i < actorModel.getData().size(); i++) {
                    if (actorModel.getData().get(i).getLists() != null && actorModel.getData().get(i).getLists().size() > 0 &&
                            (
                                    actorModel.getData().get(i).getLists().get(0).getType() == Type.FILM ||
                                            actorModel.getData().get(i).getLists().get(0).getType() == Type.COURSE
                            )
                    ) {
                        ActorObject model = actorModel.getData().get(i);
                        fragment = new ActorDetailFragment();
                        bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", model);
                        fragment.setArguments(bundle);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    fragment = new ActorDetailFragment();
                    bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", null);
                    fragment.setArguments(bundle);
                }
            }

            // Groups are scanned in order, so whichever of SHOW or COURSE comes first decides this
            // page. A COURSE group found before any SHOW group turns page 1 into a second info
            // fragment with the whole model.
            if (position == 1) {
                for (int i = 0; i < actorModel.getData().size(); i++) {

                    if (actorModel.getData().get(i).getLists() != null && actorModel.getData().get(i).getLists().size() > 0) {
                        if (actorModel.getData().get(i).getLists().get(0).getType() == Type.SHOW) {
                            ActorObject model = actorModel.getData().get(i);
                            fragment = new ActorDetailFragment();
                            bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", model);
                            fragment.setArguments(bundle);
                            isExist = true;
                            break;
                        } else if (actorModel.getData().get(i).getLists().get(0).getType() == Type.COURSE) {
                            fragment = new ActorInfoFragment();
                            bundle.putSerializable("key_actor_detail_obj", actorModel);
                            fragment.setArguments(bundle);
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    fragment = new ActorDetailFragment();
                    bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", null);
                    fragment.setArguments(bundle);

                }
            }

            // Any type other than SHOW and FILM qualifies here, so a COURSE group can appear on
            // both page 0 and page 2.
            if (position == 2) {
                for (int i = 0; i < actorModel.getData().size(); i++) {
                    if (actorModel.getData().get(i).getLists() != null && actorModel.getData().get(i).getLists().size() > 0 &&
                            actorModel.getData().get(i).getLists().get(0).getType() != Type.SHOW &&
                                    actorModel.getData().get(i).getLists().get(0).getType() != Type.FILM
                    ) {
                        ActorObject model = actorModel.getData().get(i);
                        fragment = new ActorDetailFragment();
                        bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", model);
                        fragment.setArguments(bundle);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    fragment = new ActorDetailFragment();
                    bundle.putSerializable("BUNDLE RESULT SEARCH DETAIL", null);
                    fragment.setArguments(bundle);
                }
            }

            return fragment;
        }
    }

    /**
     * The page count follows listTabs alone and does not depend on actorModel's data.
     */
    @Override
    public int getCount() {
        return listTabs.size();
    }

    /**
     * Uses the same index as getItem, so the title at index n labels the page that getItem builds
     * for position n.
     */
    public CharSequence getPageTitle(int position) {
        return listTabs.get(position).getTitle();

    }
}
