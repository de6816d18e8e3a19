package vn.com.mimenix.clipvn.object;

/**
 * Item type that NativeBaseResponseObject.toList parses into.
 */
public class NativeBaseObject {
}
