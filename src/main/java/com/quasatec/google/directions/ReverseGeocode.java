package com.quasatec.google.directions;

import java.util.List;

/**
 * The reverse geocoder's answer: its results, read by Gson from the JSON field of that name.
 */
public class ReverseGeocode {

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}
}
