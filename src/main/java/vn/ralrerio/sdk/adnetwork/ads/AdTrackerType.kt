/*
 * Lists the three tracker event kinds: viewable, clicked and rendered.
 */
package vn.ralrerio.sdk.adnetwork.ads

enum class AdTrackerType {
    VIEWABLE, CLICKED, RENDERED
}
