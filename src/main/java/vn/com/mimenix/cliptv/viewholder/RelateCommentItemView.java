/*
 * Shows a Comment's related list as a grid inside one row and sizes that row to hold the grid. The
 * holder constructor picks the column count for tablet or phone. It also sets a fixed row height
 * from the screen width and the number of related items. bindViewHolder then fills the grid with a
 * CommentGridAdapter built from the same list. The holder is an inner class, so its constructor
 * reads the outer binder's data and sizes each holder for the binder that created it.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.draggable.CommentGridAdapter;
import vn.com.mimenix.cliptv.model.Comment;

public class RelateCommentItemView extends VegaDataBinder<Comment> {
    public RelateCommentItemView(Comment data) {
        super(data);
    }

    public class RelateCommentViewHolder extends VegaViewHolder {

        @BindView(R.id.comment_grid_view)
        GridView mGridView;

        public RelateCommentViewHolder(View itemView) {
            super(itemView);
            // Height is screen width times grid rows times 5, divided by 18 on tablets (3 columns)
            // or by 12 on phones (2 columns), in integer math from left to right. With a width of
            // 1080, a tablet gives 600 for more than 3 items and 300 for up to 3. A phone gives
            // 1350 for more than 4 items, 900 for 3 or 4, and 450 for up to 2.
            int itemHeight = 0;
            if(ClipApplication.getInstance().isTablet()){
                // khi là tablet
                mGridView.setNumColumns(3);
                if(data.getListRelate().size() > 3){
                    itemHeight = SizeUtils.getInstance().getWidth()*2*5/18;
                }else {
                    itemHeight = SizeUtils.getInstance().getWidth()*1*5/18;
                }
            }else {
                // khi là phone
                mGridView.setNumColumns(2);
                if(data.getListRelate().size() > 4){
                    itemHeight = SizeUtils.getInstance().getWidth()*3*5/12;
                }else if(data.getListRelate().size() > 2){
                    itemHeight = SizeUtils.getInstance().getWidth()*2*5/12;
                }else {
                    itemHeight = SizeUtils.getInstance().getWidth()*1*5/12;
                }
            }

            // Replaces the row's layout params with full width and the computed height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , itemHeight);
            itemView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public BinderViewHolder newHolder(View view) {
        return new RelateCommentViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        RelateCommentViewHolder commentHolder = (RelateCommentViewHolder) holder;
        if (commentHolder != null) {
			// The single-film flag selects the three-argument adapter constructor, which here
			// always receives true; otherwise the two-argument constructor is used.
			if(data.isSingleFilm()){
                commentHolder.mGridView.setAdapter(new CommentGridAdapter(commentHolder.mGridView.getContext(), data.getListRelate(),data.isSingleFilm()));
            }else {
                commentHolder.mGridView.setAdapter(new CommentGridAdapter(commentHolder.mGridView.getContext(), data.getListRelate()));
            }
            commentHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.comment_relate_view;
    }
}
