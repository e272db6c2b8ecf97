/*
 * Checks an address against Android's EMAIL_ADDRESS pattern; null fails.
 */
package com.mirovio.retailnews.utils;

import android.util.Patterns;

public class EmailValidation {

	public boolean emailvalidation(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
