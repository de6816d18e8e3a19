/*
 * Checks that VegaBindAdapter draws a mixed list by asking each item for its own DataBinder, which
 * gives the layout, creates the holder and fills it. The two item types inflate the platform's
 * one- and two-line list layouts, so no app resources are needed. The test expects the two Row
 * items to share a view type and the Title to get another. The show helper runs the same
 * create-then-bind sequence a RecyclerView runs for a row, so holders can be checked without a
 * laid-out list.
 */
package com.vn.fa.adapter.multipleviewtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VegaBindAdapterTest {

    /**
     * Separate holder classes let the tests tell with instanceof which binder created a holder.
     */
    static class TitleHolder extends BinderViewHolder {
        TitleHolder(View view) {
            super(view);
        }
    }

    static class RowHolder extends BinderViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }

    /** One line: the title. */
    static class Title implements IViewBinder {
        final String text;

        Title(String text) {
            this.text = text;
        }

        @Override
        public DataBinder getViewBinder() {
            // The item is handed to the binder, and the bind step reads it back through the
            // binder's data field.
            return new VegaDataBinder<Title>(this) {
                @Override
                public int getLayoutResource() {
                    return android.R.layout.simple_list_item_1;
                }

                @Override
                public BinderViewHolder newHolder(View view) {
                    return new TitleHolder(view);
                }

                @Override
                public void bindViewHolder(BinderViewHolder holder, int position) {
                    ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(data.text);
                }
            };
        }
    }

    /** Two lines: name and position. */
    static class Row implements IViewBinder {
        final String name;

        Row(String name) {
            this.name = name;
        }

        @Override
        public DataBinder getViewBinder() {
            return new VegaDataBinder<Row>(this) {
                @Override
                public int getLayoutResource() {
                    return android.R.layout.simple_list_item_2;
                }

                @Override
                public BinderViewHolder newHolder(View view) {
                    return new RowHolder(view);
                }

                // The position passed in is the adapter position, so the row at index 2 shows
                // "#2".
                @Override
                public void bindViewHolder(BinderViewHolder holder, int position) {
                    ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(data.name);
                    ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText("#" + position);
                }
            };
        }
    }

    /**
     * Asks the adapter for the view type at position, creates a holder of that type with parent as
     * the inflation parent, and then binds it at the same position.
     */
    private static BinderViewHolder show(VegaBindAdapter adapter, FrameLayout parent, int position) {
        BinderViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String line(BinderViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void eachItemIsDrawnByItsOwnBinder() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addAllDataObject(Arrays.asList(new Title("Films"), new Row("Alpha"), new Row("Beta")));

        assertEquals(3, adapter.getItemCount());
        // The two Row items are expected to map to one view type and the Title to a different one.
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        BinderViewHolder title = show(adapter, parent, 0);
        assertTrue(title instanceof TitleHolder);
        assertEquals("Films", line(title, android.R.id.text1));

        BinderViewHolder beta = show(adapter, parent, 2);
        assertTrue(beta instanceof RowHolder);
        assertEquals("Beta", line(beta, android.R.id.text1));
        assertEquals("#2", line(beta, android.R.id.text2));
        // The object that getItemView returns for position 2 is expected to report this adapter
        // through getAdapter.
        assertSame(adapter, adapter.getItemView(2).getAdapter());
    }

    @Test
    public void clearIgnore0KeepsTheHeaderAndAppendAddsBelow() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addAllDataObject(Arrays.asList(new Title("Header"), new Row("Old")));
        // clearIgnore0 is expected to remove every item except the one at position 0, so the
        // header survives.
        adapter.clearIgnore0();
        // With true as the second argument, the new rows are expected to be appended after what
        // remains, so "New" lands at position 1 and the header stays in place.
        adapter.addAllDataObject(Arrays.asList(new Row("New")), true);

        // One header plus one new row; the cleared "Old" row must not come back.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Header", ((Title) adapter.getItemData(0)).text);
        assertEquals("New", line(show(adapter, parent, 1), android.R.id.text1));
    }
}
