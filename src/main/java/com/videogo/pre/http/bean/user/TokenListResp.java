/*
 * A reply extending BaseResp that carries play tokens as strings.
 */
package com.videogo.pre.http.bean.user;

import java.util.List;

/**
 * Play tokens.
 */
public class TokenListResp extends com.videogo.pre.http.bean.BaseResp {

    public List<String> tokens;
}
