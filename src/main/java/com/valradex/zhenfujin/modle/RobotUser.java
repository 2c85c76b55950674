/*
 * Passes the username, lowercased, to EaseUser; a null username throws NullPointerException.
 */
package com.valradex.zhenfujin.modle;

import com.valradex.zhenfujin.huanxin.EaseUser;

public class RobotUser extends EaseUser {
	public RobotUser(String username){
		super(username.toLowerCase());
	}
}
