/*
 * Binds the five TextView fields of ActorInfoFragment to their views by id when constructed, and
 * nulls them all in unbind. The description field is bound to the view with id webview_actor_info,
 * which must be a TextView in the layout or the lookup fails.
 */
package vn.com.mimenix.cliptv.actor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ActorInfoFragment_ViewBinding implements Unbinder {
    private ActorInfoFragment target;

    public ActorInfoFragment_ViewBinding(ActorInfoFragment target, View source) {
        this.target = target;

        target.textview_actor_info = Utils.findRequiredViewAsType(source, R.id.webview_actor_info, "field 'textview_actor_info'", TextView.class);
        target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
        target.text_birthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'text_birthday'", TextView.class);
        target.text_country = Utils.findRequiredViewAsType(source, R.id.text_country, "field 'text_country'", TextView.class);
        target.text_job = Utils.findRequiredViewAsType(source, R.id.text_job, "field 'text_job'", TextView.class);
    }

    @Override
    public void unbind() {
        ActorInfoFragment target = this.target;
        // Unbinding twice throws IllegalStateException, because the first call clears the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textview_actor_info = null;
        target.text_name = null;
        target.text_birthday = null;
        target.text_country = null;
        target.text_job = null;
    }
}
