/*
 * Lists the two social sign-in types, FACEBOOK and GOOGLE.
 */
package vn.com.mimenix.clipvn.api.general;

public enum LoginSocialType {
    FACEBOOK, GOOGLE
}
