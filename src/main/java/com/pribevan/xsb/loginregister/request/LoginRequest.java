/*
 * Holds the fields of a login request as public mutable values: token, code, numeric type and
 * union_id.
 */
package com.pribevan.xsb.loginregister.request;

public class LoginRequest
{
    public String token;
    public String code;
    public int type;
    public String union_id;

}
