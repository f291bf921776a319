/*
 * Three static no-argument logging hooks whose bodies are empty.
 */
package net.rentarex;

final class Logger {
	static void info() {
	}

	static void debug() {
	}

	static void error() {
	}
}
