/*
 * Checks that AstLang.getString fills each "[]" with the next array entry in order, drops extra
 * entries, leaves placeholders that have no entry, and returns the template unchanged for a null
 * array.
 */
package com.dalnenor.pj010.assets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AstLangTest {

	@Test
	public void getStringFillsPlaceholdersLeftToRight() {
		assertEquals("3 x 4 = 12", AstLang.getString("[] x [] = []", new String[] { "3", "4", "12" }));
		assertEquals("extra entries are ignored", "3 x 4",
				AstLang.getString("[] x []", new String[] { "3", "4", "5" }));
		assertEquals("unmatched placeholders stay", "3 x [] = []",
				AstLang.getString("[] x [] = []", new String[] { "3" }));
		assertEquals("null add returns the string", "[] x []", AstLang.getString("[] x []", null));
	}
}
