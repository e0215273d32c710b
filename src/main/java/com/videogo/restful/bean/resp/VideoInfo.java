/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.videogo.restful.bean.resp;

public class VideoInfo {
}
