/*
 * Callback for events whose payload type is fixed as T at compile time.
 */
package app.event.bus;

public interface EventHandler<T> {
	void handle(Event<T> event);
}
