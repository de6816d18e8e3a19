/*
 * A mutable value object pairing a type tag with an optional avatar string.
 */
package vn.com.mimenix.cliptv.event;

public class UpdateInfoEvent {

  public enum Type {
    CHANGE_AVATAR,
    UPDATE_POINT_HOME
  }

  private Type type;
  private String strAvatar;

  /**
   * strAvatar stays null here, so getStrAvatar returns null for events built this way.
   */
  public UpdateInfoEvent(Type type) {
    this.type = type;
  }

  public UpdateInfoEvent(Type type, String avatar) {
    this.type = type;
    this.strAvatar = avatar;
  }

  public String getStrAvatar() {
    return strAvatar;
  }

  public void setStrAvatar(String strAvatar) {
    this.strAvatar = strAvatar;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }
}
