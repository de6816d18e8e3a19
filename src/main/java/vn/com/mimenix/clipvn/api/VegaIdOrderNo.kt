/*
 * Mutable holder for a charge flag and order, purchase and account identifiers.
 */
package vn.com.mimenix.clipvn.api

class VegaIdOrderNo {
    var isCharge = false
    var orderNo: String = ""
    var purchaseId: String = ""
    var accountId: String = ""
    var GPA: String = ""
}
