package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * API frameworks an impression supports.
 */
enum class ApiFramework(private val value: Int) {
    VPAID_1(1),
    VPAID_2(2),
    MRAID_1(3),
    ORMMA(4),
    MRAID_2(5),
    MRAID_3(6),
    OMID_1(7),
}
