package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * Type the salt requests parse their data into; the callers read the salt from the raw data.
 */
public class SaltObject extends VegaObject {
}
