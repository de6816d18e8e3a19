package vn.com.mimenix.clipvn.object;

/**
 * Profile that the Facebook graph returns for the logged-in user.
 */
public class FacebookObject {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
