/*
 * Carries a type tag and an untyped item; FavoriteDetailFragment reloads its list from offset zero
 * on UPDATE.
 */
package vn.com.mimenix.cliptv.event;

public class UpdateFavouriteEvent {
  public enum Type {
    UPDATE
  }

  private Type type;

  public Type getType() {
    return type;
  }

  public Object getItem() {
    return item;
  }

  private Object item;

  public UpdateFavouriteEvent(Type type, Object object) {
    this.type = type;
    this.item = object;
  }
}
