package vn.com.mimenix.cliptv.model;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the comment and related panel: a header with the programme info, a title line, or a
 * grid of related items.
 */
public class Comment implements Serializable {
    private Object info;
    private String lineTitle;
    private List<Object> listRelate;
    private boolean singleFilm;

    public Object getInfo() {
        return info;
    }

    public String getLineTitle() {
        return lineTitle;
    }

    public List<Object> getListRelate() {
        return listRelate;
    }

    public boolean isSingleFilm() {
        return singleFilm;
    }
}
