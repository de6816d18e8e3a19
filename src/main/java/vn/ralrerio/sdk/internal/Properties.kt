package vn.ralrerio.sdk.internal

/**
 * The properties of a tracked event, e.g. category, genre and age limit of a played video. They are
 * sent as the "properties" entry of the track payload.
 */
class Properties : AttributeMap()
