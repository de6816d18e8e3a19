/*
 * Carries one of two Type values, a VIP package change that succeeded or an upgrade cancelled from
 * the player.
 */
package vn.com.mimenix.cliptv.event;

public class ChangeVipPackageEvent {

    public enum Type {
        CHANGE_VIP_PACKAGE_SUCCESS,
        CANCEL_UPGRADE_PACKAGE_FROM_PLAYER
    }

    private Type type;

    public ChangeVipPackageEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
