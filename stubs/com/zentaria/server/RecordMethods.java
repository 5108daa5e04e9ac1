package com.zentaria.server;

import java.util.Map;

/** The stand-in server's employee record methods: attendance, leave, overtime, pay, rewards, courses, party and notices. */
final class RecordMethods {

	static void register(Map<String, EssServer.Method> methods, final Store store) {
	}
}
