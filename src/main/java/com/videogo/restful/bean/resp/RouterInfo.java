/*
 * An empty class with no members, marked only by a NameAlias annotation with no value.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class RouterInfo {
}
