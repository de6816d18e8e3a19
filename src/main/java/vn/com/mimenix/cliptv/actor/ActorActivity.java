/*
 * Supplies the concrete menu list for the actor screen: BaseActorActivity calls setupMenus when
 * the actor data arrives and hands the list to its tab pager.
 */
package vn.com.mimenix.cliptv.actor;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;

public class ActorActivity extends BaseActorActivity {

    /**
     * Builds a fresh list on every call with four LIVE_CHANNEL entries, ids 999 to 1002, titled
     * from string resources; each add index equals the current size, so the list order follows the
     * code order.
     */
    protected List<Menu> setupMenus() {
        List<Menu> menuList = new ArrayList<>();

        Menu item1 = new Menu();
        item1.setTitle(getString(R.string.item_menu_1));
        item1.setType(Type.LIVE_CHANNEL);
        item1.setId(999);
        menuList.add(0, item1);


        Menu item2 = new Menu();
        item2.setTitle(getString(R.string.item_menu_2));
        item2.setType(Type.LIVE_CHANNEL);
        item2.setId(1000);

        menuList.add(1, item2);

        Menu item3 = new Menu();
        item3.setTitle(getString(R.string.item_menu_3));
        item3.setType(Type.LIVE_CHANNEL);
        item3.setId(1001);

        menuList.add(2, item3);

        Menu item4 = new Menu();
        item4.setTitle(getString(R.string.item_menu_4));
        item4.setType(Type.LIVE_CHANNEL);
        item4.setId(1002);
        menuList.add(3, item4);

        return menuList;
    }

}
