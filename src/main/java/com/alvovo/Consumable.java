/*
 * Mutable pair of an integer price and an auction count.
 */
package com.alvovo;

public class Consumable {
	
	private int price;
	private int numAuctions;
	
	
	/**
	 * Parses both as decimal ints; null, non-numeric or out-of-range text throws
	 * NumberFormatException.
	 */
	public Consumable(String price, String numAuctions) {
		this.price = Integer.valueOf(price);
		this.numAuctions= Integer.valueOf(numAuctions);
	}

	public Consumable(int price, int numAuctions) {
		this.price = price;
		this.numAuctions= numAuctions;
	}

	

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getNumAuctions() {
		return numAuctions;
	}

	public void setNumAuctions(int numAuctions) {
		this.numAuctions = numAuctions;
	}
	
	
	
}
