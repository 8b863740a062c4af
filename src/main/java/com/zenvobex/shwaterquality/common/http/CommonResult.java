/*
 * Serializable body type with a fixed serialVersionUID; Gson maps none of the reply's fields into
 * it.
 */
package com.zenvobex.shwaterquality.common.http;

import java.io.Serializable;

/**
 * Reply bean of RetrofitService.getPhoneResult (userLogin.do). Nothing in the app reads any of its
 * members, so it carries none.
 */
public class CommonResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
