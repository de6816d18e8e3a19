package vn.ralrerio.sdk.adnetwork.common;

/**
 * Base of the builders that fill a ShapeConfig; self() returns the concrete builder for chaining.
 */
public abstract class ShapeConfigBuilder {

    private final ShapeConfig config = new ShapeConfig();

    public final ShapeConfig getConfig() {
        return config;
    }

    public abstract ShapeConfigBuilder self();

}
