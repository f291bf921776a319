/*
 * A checked exception built only from a message, without a cause.
 */
package net.rentarex;

public class RequestException extends Exception {
	public RequestException(String message) {
		super(message);
	}
}
