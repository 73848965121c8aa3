/*
 * Accepts a message string; ScreenClickSupport casts a clicked view's context to this type.
 */
package core.screen.api;

public interface MessageDispatcher {
    void dispatchMessage(String message);
}
