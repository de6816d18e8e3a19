/*
 * Checks RecyclerViewWrapper's load-more callback with an adapter of 50-pixel rows that all fit
 * inside a 1000-pixel-high layout, so the end of the list is always in view. The test expects one
 * call per new item count, no call for a repeated layout with an unchanged count, and no call
 * after endData.
 */
package com.vn.fa.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewWrapperTest {

    /** A list of 50-pixel rows. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Fixed 50-pixel rows keep the layout predictable: five or eight rows take 250 or 400
            // pixels, well inside 1000.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Measures the wrapper at exactly 200 by 1000 pixels and lays it out at that size, as a window
     * would, so that it places its rows.
     */
    private static void layout(RecyclerViewWrapper wrapper) {
        wrapper.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        wrapper.layout(0, 0, 200, 1000);
    }

    @Test
    public void asksForMoreOncePerPageNearTheEndUntilEndData() {
        RecyclerViewWrapper wrapper = new RecyclerViewWrapper(RuntimeEnvironment.getApplication());
        List<Integer> asked = new ArrayList<>();
        wrapper.setupMoreListener((numberOfItems, numberBeforeMore, currentItemPos) -> asked.add(numberOfItems));
        Rows rows = new Rows();
        rows.count = 5;
        wrapper.setAdapter(rows);

        layout(wrapper);
        // A second layout with the same five items must not ask again.
        layout(wrapper);
        assertEquals(List.of(5), asked);

        // Raising the count to eight and laying out again is expected to ask once more, with 8 as
        // numberOfItems.
        rows.count = 8;
        rows.notifyDataSetChanged();
        layout(wrapper);
        assertEquals(List.of(5, 8), asked);

        // After endData, neither the changed data nor a fresh layout may ask for more.
        wrapper.endData();
        rows.notifyDataSetChanged();
        layout(wrapper);
        assertEquals(List.of(5, 8), asked);
    }
}
