/*
 * Provides address labels and line patterns as a ListResourceBundle, which answers key lookups
 * from the table getContents returns.
 */
package com.ibm.icux.impl.data;

import java.util.ListResourceBundle;

/**
 * Property data expressed as a ListResourceBundle for mainland Chinese.
 */
public class AddressResource_zh_Hans extends ListResourceBundle {

    /**
     * Both patterns span three newline-separated lines; the international one only adds C before
     * AL.
     */
    static final Object[][] DATA = {
	{"country.label",			"\u56fd\u5bb6/\u5730\u533a"},
	{"administrative.area.label",		"\u7701/\u81ea\u6cbb\u533a/\u76f4\u8f96\u5e02"},
	{"locality.label",			"\u57ce\u5e02"},
	{"thoroughfare.label",			"\u8857\u9053"},
	{"premises.label",			"Building/Apartment"},
	{"post.code.label",			"\u90ae\u653f\u7f16\u7801"},
	{"pattern", 				"P\nAL\nT"},
	{"pattern.international", 		"P\nCAL\nT"},
    };

    protected Object[][] getContents() {
	return DATA;
    }
}
