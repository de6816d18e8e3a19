/*
 * Three positions, TOP, MID and BOT, with nothing beyond plain enum behaviour.
 */
package vn.com.mimenix.cliptv.model;

public enum TypeShowListDeviceLogining {
    TOP,
    MID,
    BOT,
}
