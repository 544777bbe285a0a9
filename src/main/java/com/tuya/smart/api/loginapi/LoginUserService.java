package com.tuya.smart.api.loginapi;

/**
 * About the signed-in account.
 */
public abstract class LoginUserService {

    public abstract boolean isTouristUser();
}
