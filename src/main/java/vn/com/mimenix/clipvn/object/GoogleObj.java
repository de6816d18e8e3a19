package vn.com.mimenix.clipvn.object;

/**
 * Profile that the Google graph returns for the logged-in user.
 */
public class GoogleObj {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
