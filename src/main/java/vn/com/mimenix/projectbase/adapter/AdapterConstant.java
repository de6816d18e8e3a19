package vn.com.mimenix.projectbase.adapter;

/**
 * Marks the load-more adapters; each one defines its own row view types.
 */
public interface AdapterConstant {
}
