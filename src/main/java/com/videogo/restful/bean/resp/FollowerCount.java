/*
 * Holds two public follower counters that start at zero.
 */
package com.videogo.restful.bean.resp;

public class FollowerCount {
    public int fansCount = 0;
    public int followingCount = 0;
}
