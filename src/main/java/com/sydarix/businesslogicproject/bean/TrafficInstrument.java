package com.sydarix.businesslogicproject.bean;

/**
 * The traffic gauge of the home screen, a Fragment of the province's style.
 */
public interface TrafficInstrument {
	/** Shows the stored remaining traffic again. */
	void refresh();
}
