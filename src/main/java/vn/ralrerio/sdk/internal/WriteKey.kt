package vn.ralrerio.sdk.internal

/** The key from the manifest meta-data that identifies the app to the ad and analytics servers. */
typealias WriteKey = String
