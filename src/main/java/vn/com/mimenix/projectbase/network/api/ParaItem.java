package vn.com.mimenix.projectbase.network.api;

/**
 * One request parameter; RequestUtil.buildPara puts a list of them into a map in order.
 */
public class ParaItem {
    public String key;
    public String value;

    public ParaItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static ParaItem buildItem(String key, String value) {
        return new ParaItem(key, value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
