/*
 * Holds one day's shipment count as a pair of strings, with no parsing or validation of either
 * value.
 */
package com.calvedor.bean;

public class mStatistical {
 /*
  * Day:对应天数
  * SentCount:发货量
  */
	private String Day;
	private String SentCount;
	public void setDay(String day) {
		Day = day;
	}
	public String getDay() {
		return Day;
	}
	public void setSentCount(String sentCount) {
		SentCount = sentCount;
	}
	public String getSentCount() {
		return SentCount;
	}
	
}
