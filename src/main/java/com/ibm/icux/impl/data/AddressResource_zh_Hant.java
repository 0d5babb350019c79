/*
 * Same keys and patterns as the zh_Hans bundle, with Traditional Chinese label text, served
 * through ListResourceBundle from getContents.
 */
package com.ibm.icux.impl.data;

import java.util.ListResourceBundle;

/**
 * Property data expressed as a ListResourceBundle for Traditional Chinese.
 */
public class AddressResource_zh_Hant extends ListResourceBundle {

    /**
     * The pattern rows match zh_Hans, so both locales lay out lines alike.
     */
    static final Object[][] DATA = {
	{"country.label",			"國家/地區"},
	{"administrative.area.label",		"州/省"},
	{"locality.label",			"城市"},
	{"thoroughfare.label",			"街道"},
	{"premises.label",			"Building/Apartment"},
	{"post.code.label",			"郵遞區號"},
	{"pattern", 				"P\nAL\nT"},
	{"pattern.international", 		"P\nCAL\nT"},
    };

    protected Object[][] getContents() {
	return DATA;
    }
}
