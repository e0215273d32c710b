/*
 * Declares no fields or methods; the only thing it carries is the NameAlias annotation.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class TerminalStatus {
}
