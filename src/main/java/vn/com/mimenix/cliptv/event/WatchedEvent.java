/*
 * A mutable value object pairing a type tag with an untyped clip payload; the one-argument
 * constructor leaves clip null, and setters can replace either field later.
 */
package vn.com.mimenix.cliptv.event;

public class WatchedEvent {

  public enum Type {
    CLICK_ITEM_WATCHED_ITEM
  }

  private Type type;
  private Object clip;

  public WatchedEvent(Type type) {
    this.type = type;
  }

  public WatchedEvent(Type type, Object clip) {
    this.type = type;
    this.clip = clip;
  }

  public Object getClip() {
    return clip;
  }

  public void setClip(Object clip) {
    this.clip = clip;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }
}
