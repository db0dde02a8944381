package com.sydarix.businesslogicproject.bean;

/**
 * One entry of the server's problem (FAQ) list, read by Gson.
 */
public final class ProblemItem {
}
