/*
 * Builds screen payloads: the nested builder requires a name or a category, replaces missing
 * properties with an empty map, and constructs a ScreenPayload that adds these to a base payload
 * of type screen.
 */
package vn.ralrerio.sdk.analytics.integrations;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class ScreenPayload extends BasePayload {

    public static final class ScreenPayloadBuilder extends BasePayloadBuilder {

        public String name;

        public String category;

        public Map<String, ?> properties;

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
            // check if both name and category are missing
            if ((name == null || name.length() == 0) && (category == null || category.length() == 0)) {
                // Fails only when both are null or empty; a name of "Home" with no category
                // passes.
                throw new NullPointerException("either name or category is required");
            }

            // A null properties map becomes an empty one, so payloads from this builder always
            // carry a non-null properties map.
            Map<String, ?> screenProperties = properties == null ? MapsKt.emptyMap() : properties;

            return new ScreenPayload(
                    messageId,
                    timestamp,
                    context,
                    integrations,
                    userId,
                    anonymousId,
                    name,
                    category,
                    screenProperties,
                    utc
            );
        }

        @Override
        public final BasePayloadBuilder self() {
            return this;
        }
    }

    public ScreenPayload(
            String messageId,
            Date timestamp,
            Map context,
            LinkedHashMap integrations,
            String userId,
            String anonymousId,
            String name,
            String category,
            Map properties,
            boolean utc
    ) {
        super(PayloadType.screen, messageId, timestamp, context, integrations, userId, anonymousId, utc);
        // A null or empty name or category is left out rather than stored; for name "Home" and a
        // null category, the keys added here are name and properties.
        if (name != null && name.length() != 0) {
            put("name", name);
        }
        if (category != null && category.length() != 0) {
            put("category", category);
        }
        put("properties", properties);
    }

}
