/*
 * A mutable value object pairing a type tag with an untyped payload held in welcome; the
 * one-argument constructor leaves that payload null, and setters can replace either field.
 */
package vn.com.mimenix.cliptv.event;

public class WelcomeEvent {

  public enum Type {
    CLICK_FREE_A_MONTH,
    CLICK_LOGIN,
    CLICK_LOGIN_3G
  }

  private Type type;
  private Object welcome;

  public WelcomeEvent(Type type) {
    this.type = type;
  }

  public WelcomeEvent(Type type, Object object) {
    this.type = type;
    this.welcome = object;
  }

  public Object getWelcome() {
    return welcome;
  }

  public void setWelcome(Object welcome) {
    this.welcome = welcome;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }
}
