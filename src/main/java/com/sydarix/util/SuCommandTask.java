/*
 * Starts one su process and writes each command, then exit, to its input as a line before waiting
 * for the shell to end. Any exception is only printed, so the caller learns nothing of the
 * outcome.
 */
package com.sydarix.util;

import java.io.DataOutputStream;
import java.util.List;

/**
 * Runs shell commands as root through su.
 */
final class SuCommandTask implements Runnable {
	private final List<String> commands;

	SuCommandTask(List<String> commands) {
		this.commands = commands;
	}

	@Override
	public void run() {
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream out = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				out.writeBytes(command + "\n");
			}
			out.writeBytes("exit\n");
			out.flush();
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
