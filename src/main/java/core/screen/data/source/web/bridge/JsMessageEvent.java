/*
 * Wraps one message string; posted on EventBus, it reaches the screen service as an event.
 */
package core.screen.data.source.web.bridge;

public class JsMessageEvent {
    public String message;

    public JsMessageEvent(String message) {
        this.message = message;
    }
}
