package com.raldador.tar2.xui.components;

/**
 * Named by the home screen's fresh(); the post-race gift offers it would prepare are decided by
 * the summary itself, so it holds nothing.
 */
public class SummaryGiftManager {
	
	public SummaryGiftManager() {
	}
}
