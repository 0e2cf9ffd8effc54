package com.caldara.http.model;

/**
 * 服务器回复里的 result 和 token
 */
public class TokenBean {
    public int result;
    public String token;
}
