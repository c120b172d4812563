package com.quasatec.google.directions;

import java.util.List;

/**
 * One result of the reverse geocoder: what kind of place it is and its name.
 */
public class Results {

	private List<String> types;

	private String formatted_address;

	public List<String> getTypes() {
		return types;
	}

	public String getFormatted_address() {
		return formatted_address;
	}
}
