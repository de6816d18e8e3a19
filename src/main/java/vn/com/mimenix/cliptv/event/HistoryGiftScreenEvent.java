/*
 * Pairs a Type, only SELECT_ITEM, with the selected history entry as an Object. The receiver casts
 * getHistoryObj itself.
 */
package vn.com.mimenix.cliptv.event;

public class HistoryGiftScreenEvent {

    public enum Type {
        SELECT_ITEM
    }

    private Type type;
    private Object historyObj;

    public HistoryGiftScreenEvent(Type type, Object historyObj) {
        this.type = type;
        this.historyObj = historyObj;
    }

    public Type getType() {
        return type;
    }

    public Object getHistoryObj() {
        return historyObj;
    }
}
