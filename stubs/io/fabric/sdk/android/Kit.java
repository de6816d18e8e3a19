// Stand-in for Fabric (not served): a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
