package com.altavik.core.util.security;

/**
 * 
 * 密码加密接口 
 */
public interface PasswordEncode {

    /**
     * 密码加密
     */
    public abstract String encode(String password);

}
