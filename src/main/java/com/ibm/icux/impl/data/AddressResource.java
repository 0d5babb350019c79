package com.ibm.icux.impl.data;

import java.util.ListResourceBundle;

/**
 * Property data expressed as a ListResourceBundle for the root locale. The widths, one per
 * element type, are kept here only.
 */
public class AddressResource extends ListResourceBundle {

    /**
     * Pattern letters stand for element types and lines are split by \n; the international pattern
     * adds a country line. Widths follow element type order, so the post code gets 10.
     */
    static final Object[][] DATA = {
	{"country.label",			"Country/Region"},
	{"administrative.area.label",		"State/Province"},
	{"locality.label",			"City"},
	{"thoroughfare.label",			"Street"},
	{"premises.label",			"Building/Apartment"},
	{"post.code.label",			"Postal Code"},
	{"pattern", 				"T\np\nL, A P"},
	{"pattern.international", 		"T\np\nL, A P\nC"},
	{"widths",				new int[] {30, 30, 30, 40, 40, 10}},
    };

    protected Object[][] getContents() {
	return DATA;
    }
}
