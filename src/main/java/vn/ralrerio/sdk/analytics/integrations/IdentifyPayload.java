/*
 * Builds identify payloads: the nested builder checks that a user id or traits exist, then
 * constructs an IdentifyPayload, whose constructor adds the traits to a base payload of type
 * identify.
 */
package vn.ralrerio.sdk.analytics.integrations;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IdentifyPayload extends BasePayload {

    public static final class IdentifyPayloadBuilder extends BasePayloadBuilder {

        public Map<String, Object> traits;

        @Override
        public final BasePayload build(
                String messageId,
                Date timestamp,
                Map context,
                LinkedHashMap integrations,
                String userId,
                String anonymousId,
                boolean utc
        ) {
            // check if userId or traits are present
            if ((userId == null || userId.length() == 0) && (traits == null || traits.isEmpty())) {
                // Thrown only when both are absent: userId is null or "" and traits are null or
                // empty. A userId of "u1" with null traits still builds.
                throw new NullPointerException("either userId or traits are required");
            }

            return new IdentifyPayload(
                    messageId,
                    timestamp,
                    context,
                    integrations,
                    userId,
                    anonymousId,
                    traits,
                    utc
            );
        }

        @Override
        public final BasePayloadBuilder self() {
            return this;
        }
    }

    public IdentifyPayload(
            String messageId,
            Date timestamp,
            Map context,
            LinkedHashMap integrations,
            String userId,
            String anonymousId,
            Map traits,
            boolean utc
    ) {
        super(PayloadType.identify, messageId, timestamp, context, integrations, userId, anonymousId, utc);
        // Traits are stored under the key "traits" alongside the base fields.
        put("traits", traits);
    }

    @Override
    public final String toString() {
        // Only the user id appears in the text form; traits are left out.
        return "IdentifyPayload{\"userId=\"" + userId() + "}";
    }

}
