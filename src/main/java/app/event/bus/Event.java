/*
 * Immutable event carrying a payload with its declared Class; both are passed through
 * Preconditions.checkNotNull at construction.
 */
package app.event.bus;

import app.event.core.util.Preconditions;

public class Event<T> {

	private final Class<T> type;
	private final T payload;

	public Event(Class<T> type, T payload) {
		this.type = Preconditions.checkNotNull(type);
		this.payload = Preconditions.checkNotNull(payload);
	}

	public T getPayload() {
		return payload;
	}

	public Class<T> getType() {
		return type;
	}

	@Override
	public String toString() {
		// The Class prints as "class" plus its name, for example class java.lang.String.
		return String.format("Event{type: %s, payload: %s}", this.type, this.payload);
	}
}
