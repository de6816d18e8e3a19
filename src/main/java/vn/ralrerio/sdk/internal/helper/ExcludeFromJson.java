/*
 * Marks fields to leave out of Gson JSON; runtime retention for both Java and Kotlin lets
 * AnnotationExclusionStrategy find it through reflection.
 */
package vn.ralrerio.sdk.internal.helper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
public @interface ExcludeFromJson {
}
