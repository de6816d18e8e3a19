/*
 * Filters a fixed list of film titles as the user types, ignoring case and Vietnamese diacritics.
 * setAdapter fills data and hands it to a DataAdapter. Each text change calls filter, which builds
 * a fresh list of matches and passes it to mAdapter.filterList, so data itself stays whole. The
 * public static helpers let highlight wrap every match of a query in an orange font tag.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.vn.fa.base.widget.FARecyclerview;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.DataAdapter;
import vn.com.mimenix.cliptv.adapter.IndexWrapper;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class ActivitiSearchFilm extends BaseActivity {
    @BindView(R.id.et_search)
    EditText editTextSearch;

    @BindView(R.id.navList)
    FARecyclerview list;
    /**
     * Full title list that filter always searches, so deleting characters from the query brings
     * earlier matches back.
     */
    List<String> data = new ArrayList<>();
    DataAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before the listener is attached, because filter dereferences mAdapter.
        setAdapter();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /**
     * An empty query is contained in every title, so it restores the whole list. Example: "HOAT"
     * becomes "hoat", which matches "phim hoạt hình" once stripped to "phim hoat hinh".
     */
    private void filter(String text) {
        List<String> temp = new ArrayList<>();
        String unaccentedTitle;
        String unaccentedQuery;
        for (String d : data) {
            unaccentedTitle = unAccent(d);
            unaccentedQuery = unAccent(text);
            if (unaccentedTitle.toLowerCase().contains(unaccentedQuery.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        mAdapter.filterList(temp);
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the regex
     * deletes. đ has no such decomposition, so it is mapped to d by hand after lowercasing. On any
     * exception the input comes back unchanged.
     */
    public static String unAccent(String s) {
        try {
            String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return  pattern.matcher(temp).replaceAll("").toLowerCase().replaceAll("Đ", "D").replace("đ", "d");
        } catch (Exception e) {
            return s;
        }
    }

    public static String highlight(String str, String query) {
        int indexs;
        String sampleStr = str;
        // Positions are found in the unaccented, lowercased copies but slice the original string,
        // so the output keeps its accents and case.
        List<IndexWrapper> indexArrayList = findIndexesForKeyword(unAccent(str), unAccent(query));
        if(indexArrayList.size() > 0) {
            str = "";
            indexs = 0;
            for(int i = 0; i< indexArrayList.size(); i++){
                IndexWrapper temp = indexArrayList.get(i);
                // Example: "Phim ma" with query "MA" matches 5 to 7, giving "Phim <font
                // color='#f98303'>ma</font>".
                str = str + sampleStr.substring(indexs, temp.getStart()) + "<font color='#f98303'>"
                        +  sampleStr.substring(temp.getStart(), temp.getEnd()) + "</font>";
                indexs = temp.getEnd();
                if( i == indexArrayList.size() - 1){
                    str += sampleStr.substring(temp.getEnd());
                }
            }
        }
        return str;
    }
    //method for finding list of indexes of keyword in a string
    public static List<IndexWrapper> findIndexesForKeyword(String mainStr, String keyword) {
        // Quoting makes the keyword literal. Matches never overlap, since find resumes after the
        // previous end, so "aa" in "aaa" yields only 0 to 2.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(mainStr);
        List<IndexWrapper> wrapper = new ArrayList<>();
        while (m.find()) {
            int indexEnd = m.end();
            int indexStrart = m.start();
            IndexWrapper indexWrapper = new IndexWrapper(indexStrart, indexEnd);
            wrapper.add(indexWrapper);
        }
        return wrapper;
    }

    public void setAdapter() {
        data.add("Phim hành động");
        data.add("phim hay");
        data.add("phim ma");
        data.add("phim hoạt hình");
        data.add("phim liệt hỏa như ca");
        data.add("phim tân phi giá đáo");
        data.add("Phim song ca cùng thần tượng");
        data.add("Phim người hát tình ca");
        data.add("Phim gương mặt thân quen");
        data.add("Phim hãy nhắm mắt khi anh tới");
        data.add("phim tôi là huyền thoại");
        data.add("Phim bom tấn");
        mAdapter = new DataAdapter(data);
        list.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiti_search_song;
    }
}
