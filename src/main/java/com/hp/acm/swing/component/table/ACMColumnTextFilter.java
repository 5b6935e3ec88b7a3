/*
 * Keeps a row when the text of one column matches a lower-cased pattern in which each "*" stands
 * for any run of characters, and the cell is lower-cased too, so case is ignored. includeRow reads
 * the cell, turning a non-string into text with toString, and compare walks the pattern one
 * segment at a time.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filters one colunm using a pattern that may contain "*" to represent any string
 * Case is ignored
 *
 */
public class ACMColumnTextFilter<R> extends ACMRowFilter<R> {

	protected String compareValue;
	protected int colIndex;
	protected boolean hasWildCard;
	
	public ACMColumnTextFilter(String value, int column) {
		this.colIndex = column;
		compareValue = value.toLowerCase();
	}

	@Override
	public boolean includeRow(RowExtractor<R> extractor, R row, Comparator comperator) {
		Object value = extractor.getValueAt(row, colIndex);
		if(value instanceof String){
			return compare((String)value);
		}
		// A null cell never matches.
		return value!=null? compare(value.toString()):false;
	}
	
	protected boolean compare(String comparable) {
		// The added leading "*" leaves an empty first part, so the match is not tied to the start
		// of the text. Example: pattern "ab*cd" against "xxABzzCDyy" finds "ab", cuts the text to
		// "zzcdyy", then finds "cd" in it and matches; an empty pattern matches any text.
		String compareValue = "*"+this.compareValue;
		comparable = comparable.toLowerCase();
		int wildCardIndex=compareValue.indexOf("*");
		String firstPart = compareValue.substring(0,wildCardIndex);
		if(!comparable.startsWith(firstPart)){
			return false;
		}
		//remove that first part
		comparable = comparable.substring(firstPart.length());
		compareValue = compareValue.substring(wildCardIndex+1);
		wildCardIndex = compareValue.indexOf("*");
		while(wildCardIndex!=-1){
			String comparePart = compareValue.substring(0,wildCardIndex);
			int sectionIndex = comparable.indexOf(comparePart);
			if(sectionIndex == -1){
				return false;
			}
			compareValue = compareValue.substring(wildCardIndex+1);
			
			if((sectionIndex + comparePart.length())+1 > comparable.length()){
				// the text is used up - only wildcards may be left in the pattern
				Pattern p = Pattern.compile("[^\\*]+");
				Matcher m = p.matcher(compareValue);
				return !m.find();
			}
			else {
				comparable = comparable.substring(sectionIndex+comparePart.length());
			}
			wildCardIndex = compareValue.indexOf("*");
		}
		return comparable.indexOf(compareValue)!=-1;
	}
	
}
