/*
 * Advertisement bean filled through setters for title, link, tags, image URLs and extras; the
 * class exposes no getters.
 */
package com.videogo.restful.bean.resp;

import java.util.List;
import java.util.Map;

public class AdvertisementInfo {

	private int priority;
	private String title;
	private String link;
	private Map<String, List<String>> extras;
	private List<String> tags;
	private List<String> imageUrls;
	public  AdvertisementInfo(){
        // Starts priority at -2; nothing in this class changes it afterwards.
        priority = -2;
	}
	
	public final void setImageUrls(List<String> imageUrls){
		this.imageUrls = imageUrls;
	}
	
	public final void setExtras(Map<String, List<String>> extras){
		this.extras = extras;
	}
	
	public final void setTags(List<String> tags){
		this.tags = tags;
	}
	
	public final void setTitle(String title){
		this.title = title;
	}
	public final void setLink(String link){
		this.link = link;
	}
}
