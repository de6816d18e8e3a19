/*
 * Shape config builder whose config starts out visible and whose self() returns this builder.
 */
package vn.ralrerio.sdk.adnetwork.common;

public final class VisibleShapeConfigBuilder extends ShapeConfigBuilder {

    public VisibleShapeConfigBuilder() {
        getConfig().setVisible(true);
    }

    @Override
    public final ShapeConfigBuilder self() {
        return this;
    }

}
