/*
 * Callback that accepts events of any payload type, for listeners not bound to one type.
 */
package app.event.bus;

public interface WildcardEventHandler {

	void handle(Event<?> event);
}
