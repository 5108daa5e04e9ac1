package com.zentaria.server;

import java.util.Map;

/** The stand-in server's dorm and repair methods, both variants. */
final class DormMethods {

	static void register(Map<String, EssServer.Method> methods, final Store store) {
	}
}
