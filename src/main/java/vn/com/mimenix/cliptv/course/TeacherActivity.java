package vn.com.mimenix.cliptv.course;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.actor.BaseActorActivity;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Teacher page, opened from search. It is the actor screen for a teacher: the detail request is the
 * same, and the teacher's course group fills page 0 while page 1 becomes the info page, as
 * ListAdapterViewPager lays out a COURSE answer.
 */
public class TeacherActivity extends BaseActorActivity {

    public static void startTeacherActivity(Context context, int id) {
        Intent intent = new Intent(context, TeacherActivity.class);
        intent.putExtra("ACTOR_ID", id);
        context.startActivity(intent);
    }

    /**
     * Two tabs in pager order: the courses, then the info page.
     */
    protected List<Menu> setupMenus() {
        List<Menu> menuList = new ArrayList<>();

        Menu item1 = new Menu();
        item1.setTitle(getString(R.string.item_menu_1));
        item1.setType(Type.COURSE);
        item1.setId(999);
        menuList.add(0, item1);

        Menu item2 = new Menu();
        item2.setTitle(getString(R.string.item_menu_4));
        item2.setType(Type.COURSE);
        item2.setId(1002);
        menuList.add(1, item2);

        return menuList;
    }
}
