/*
 * Gson exclusion strategy that drops fields marked @ExcludeFromJson and never skips whole classes.
 */
package vn.ralrerio.sdk.internal.helper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
        // A null field description yields no annotation, so that field is kept.
        ExcludeFromJson skip = fieldAttributes != null ? fieldAttributes.getAnnotation(ExcludeFromJson.class) : null;
        return skip != null;
    }

}
