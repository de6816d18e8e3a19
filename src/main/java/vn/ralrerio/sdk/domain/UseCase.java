/*
 * Single-operation contract: execute runs the action and returns an untyped result.
 */
package vn.ralrerio.sdk.domain;

public interface UseCase {

    Object execute();

}
