/*
 * Serializable holder; Gson writes it as an empty JSON object and reads stored JSON back into an
 * empty instance.
 */
package com.zenvobex.shwaterquality.login;

import java.io.Serializable;

/**
 * The signed-in user's details, stored as Gson JSON by LocalSetting. No screen reads any of its
 * members, so it carries none.
 */
public class UserDetaiDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
