/*
 * Plain holder of per-platform prices, text stats and image URLs, all public strings with no
 * parsing or checks.
 */
package com.alvovo;

public class Player {
	
	
	public String price_pc;
	public String price_xbox;
	public String price_ps3;
	
	
	
	//Text
	public String name;
	public String rating;
	public String pac;
	public String sho;
	public String hea;
	public String pas;
	public String dri;	
	public String def;
	
	//Url
	public String imageUrl;
	public String clubImageUrl;
	public String nationImageUrl;
		


}
