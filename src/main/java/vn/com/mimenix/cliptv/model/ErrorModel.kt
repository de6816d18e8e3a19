/*
 * Holds what an error screen shows: two flags, message text, button title, package list.
 */
package vn.com.mimenix.cliptv.model

class ErrorModel {

    var isKPlus: Boolean = false
    var isQnet: Boolean = false
    var content: String = ""
    var buttonTitle: String = ""
    var listPackageCanView = ""
}
