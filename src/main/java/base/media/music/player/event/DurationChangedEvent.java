/*
 * Declares an empty event type; it has no fields, so only its class can mean anything.
 */
package base.media.music.player.event;

public class DurationChangedEvent {
}
