package com.sydarix.businesslogicproject.bean;

/**
 * The traffic gauge of the home screen, a Fragment of the province's style.
 */
public interface TrafficInstrument {
}
