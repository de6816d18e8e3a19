package vn.com.mimenix.clipvn.object;

/**
 * The role (in this app, the package) and server that a payment is made for.
 */
public class SDKRoleObject {
    private String roleId;
    private String roleName;
    private String serverId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
