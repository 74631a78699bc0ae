/*
 * Holds the preferences key under which the session token is stored.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.domain;

public class MyContents {
	public static final String STOKEN = "stoken";
}
