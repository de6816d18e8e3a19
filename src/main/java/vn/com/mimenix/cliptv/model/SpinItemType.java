/*
 * Four plain enum constants with no fields or behaviour.
 */
package vn.com.mimenix.cliptv.model;

public enum SpinItemType {
    VIP_CARD,
    GIFT_ITEM,
    BONUS,
    MISS
}
