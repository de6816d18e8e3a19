/*
 * String aliases for tag keys, write keys and app versions.
 */
package vn.ralrerio.sdk.extension

typealias TagKey = String
typealias WriteKey = String
typealias AppVersion = String
