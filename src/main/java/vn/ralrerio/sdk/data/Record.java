/*
 * Empty marker interface with no methods, for types to implement.
 */
package vn.ralrerio.sdk.data;

public interface Record {
}
