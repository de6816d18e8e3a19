/*
 * Lists VAST and DAAST versions as Int codes. The numbers do not follow version order: the VAST
 * 3.0 Wrapper is 6 while VAST 4.0 is 7, so test codes for equality, not by range. They are raw
 * Ints, which fits the List<Int> that Video.setProtocols takes.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

class Protocol {
    companion object {
        /**
         * VAST 1.0.
         */
        const val VAST_1 = 1

        /**
         * VAST 2.0.
         */
        const val VAST_2 = 2

        /**
         * VAST 3.0.
         */
        const val VAST_3 = 3

        /**
         * VAST 1.0 Wrapper.
         */
        const val VAST_1_WRAPPER = 4

        /**
         * VAST 2.0 Wrapper.
         */
        const val VAST_2_WRAPPER = 5

        /**
         * VAST 3.0 Wrapper.
         */
        const val VAST_3_WRAPPER = 6

        /**
         * VAST 4.0.
         */
        const val VAST_4 = 7

        /**
         * VAST 4.0 Wrapper.
         */
        const val VAST_4_WRAPPER = 8

        /**
         * DAAST 1.0.
         */
        const val DAAST_1 = 9

        /**
         * DAAST 1.0 Wrapper.
         */
        const val DAAST_1_WRAPPER = 10
    }
}
