package com.sydarix.businesslogicproject.bean;

/**
 * One entry of the server's problem (FAQ) list, read by Gson.
 */
public final class ProblemItem {
	private String question;
	private String answer;

	public final String getQuestion() {
		return question;
	}

	public final String getAnswer() {
		return answer;
	}
}
