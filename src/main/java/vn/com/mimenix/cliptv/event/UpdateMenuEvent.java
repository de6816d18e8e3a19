/*
 * Holds an optional type tag; the no-argument constructor leaves it null.
 */
package vn.com.mimenix.cliptv.event;

public class UpdateMenuEvent {

  public UpdateMenuEvent(Type type) {
    this.type = type;
  }

  public UpdateMenuEvent() {
  }

  private Type type;

  public enum Type {
    UPDATE
  }
}
