package com.zentaria.server;

import java.util.Map;

/** The stand-in server's feedback, spit board, questionnaire, referral, lost-card and credential methods. */
final class CommunityMethods {

	static void register(Map<String, EssServer.Method> methods, final Store store) {
	}
}
