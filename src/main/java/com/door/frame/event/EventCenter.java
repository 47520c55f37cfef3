package com.door.frame.event;

import java.util.Map;
import java.util.Observable;

// Carries a screen's results to the rest of the game: each observer gets { eventId, value }.
public class EventCenter extends Observable {

	private static final EventCenter instance = new EventCenter();

	public static EventCenter getInstance() {
		return instance;
	}

	public void notifyResult(int eventId, int result) {
		post(eventId, result);
	}

	public void notifyData(Map<String, Object> data, int eventId) {
		post(eventId, data);
	}

	private void post(int eventId, Object value) {
		setChanged();
		notifyObservers(new Object[] { eventId, value });
	}
}
