/*
 * Pairs a cellphone number with the register code sent to it.
 */
package com.syvezo.user.utils;

public class VerifyInfo {
	public String cellphone;
	public String registerCode;
}
