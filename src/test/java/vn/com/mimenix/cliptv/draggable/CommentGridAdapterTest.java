/*
 * Builds a CommentGridAdapter over one Film and checks that the cell at position 0 shows the title
 * and duration exactly as they were set. The plain Application in @Config keeps the app's own
 * application class from running.
 */
package vn.com.mimenix.cliptv.draggable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Film;

/**
 * The related grid of the comment panel fills a cell from a film when it was given films.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentGridAdapterTest {

    @Test
    public void aGridOfFilmsShowsEachFilmsTitleAndDuration() {
        Context context = RuntimeEnvironment.getApplication();
        Film film = new Film();
        film.setTitle("Mai");
        film.setDuration("02:10:00");
        CommentGridAdapter adapter = new CommentGridAdapter(context, Collections.<Object>singletonList(film), true);
        // A null convertView makes the adapter inflate a new cell; the FrameLayout only serves as
        // its parent.
        View cell = adapter.getView(0, null, new FrameLayout(context));
        TextView title = cell.findViewById(R.id.comment_grid_title);
        TextView time = cell.findViewById(R.id.comment_grid_time);
        assertEquals("Mai", title.getText().toString());
        // The duration text is shown unchanged: "02:10:00" in, "02:10:00" out.
        assertEquals("02:10:00", time.getText().toString());
    }
}
