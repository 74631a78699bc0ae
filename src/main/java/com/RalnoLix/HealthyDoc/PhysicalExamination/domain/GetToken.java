/*
 * Reads the saved session token from preferences and counts it as present only when it is longer
 * than one character.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.domain;

import android.app.Activity;
import android.text.TextUtils;

import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;

public class GetToken {
	private static String token;
	public static String getToken(Activity mActivity) {
		// The default "F" is one character long, so a missing token fails the length check and
		// yields null, the same as an empty one.
		token = PreferencesUtils.getString(mActivity,MyContents.STOKEN, "F").toString();
			if (!TextUtils.isEmpty(token)) {
				if (token.length() > 1) {
					return token;
				} else {
					return null;
				}
			}
			return null;
	}

	public static boolean isOnline(Activity mActivity) {
		token = PreferencesUtils.getString(mActivity, MyContents.STOKEN, "F").toString();
		if (!TextUtils.isEmpty(token)) {
			if (token.length() > 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}
}
