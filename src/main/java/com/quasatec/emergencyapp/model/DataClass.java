package com.quasatec.emergencyapp.model;

/**
 * A key and its value, such as a number's kind and the number, or a city and its phone.
 */
public class DataClass {

	String key;

	String value;

	public DataClass(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
