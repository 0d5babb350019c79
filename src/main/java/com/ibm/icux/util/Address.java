package com.ibm.icux.util;

import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.AddressData;

import java.io.Serializable;

/**
 * Represents a postal address data structure.
 */
public class Address implements Serializable {

    private static final long serialVersionUID = -1825762559485255053L;

	/**
	 * Constant defining the Country field type
	 */
	public static final int COUNTRY = 0;

	/**
	 * Constant defining the Administrative Area field type
	 */
	public static final int ADMINISTRATIVE_AREA = 1;

	/**
	 * Constant defining the Locality field type
	 */
	public static final int LOCALITY = 2;

	/**
	 * Constant defining the Thoroughfare field type
	 */
	public static final int THOROUGHFARE = 3;

	/**
	 * Constant defining the Premises field type
	 */
	public static final int PREMISES = 4;

	/**
	 * Constant defining the Post-code field type
     */
	public static final int POST_CODE = 5;

	/**
	 * Internal use only
	 */
	static final int ELEMENT_LIMIT = 6;

	/**
	 * Constant defining the long (wide) attribute type
	 */
	public static final int WIDE = 0;

	/**
	 * Constant defining the short (abbreviated) attribute type
	 */
	public static final int ABBREVIATED = 1;

	/**
	 * Slots are indexed by the element type constants COUNTRY through POST_CODE. Any slot may stay
	 * null until it is set.
	 */
	private String [] _elements = new String [ELEMENT_LIMIT];

	/**
	 * The default constructor
	 */
	public Address() {}

	/**
	 * Sets the value of the address element and returns this
	 * Address.
	 *
	 * @param elementType the identifier for the entry
	 * @param value the value to associate with the entry
	 */
	public Address setValue (int elementType, String value) {
		// Valid element types are 0 to ELEMENT_LIMIT - 1 (0 to 5). WIDE and ABBREVIATED are
		// attribute types, not element types.
		if (elementType < 0 || elementType >= _elements.length) {
			throw new IllegalArgumentException("Invalid address element type");
		}
		// A null value is stored as given, so passing null clears the element. Returning this
		// allows calls to be chained.
		_elements[elementType] = value;
		return this;
	}

	/**
	 * Returns the value associated with the specified element type
	 */
	public String getValue (int elementType) {
		if (elementType < 0 || elementType >= _elements.length) {
			throw new IllegalArgumentException("Invalid address element type");
		}
		// Returns null for an element that was never set.
		return _elements[elementType];
	}

	/**
	 * Provides an enumeration of all supported values for a
	 * particular element type.  This may be an empty list,
	 * in which case the value should be entered directly rather
	 * than being selected from a list of well formed values.
	 *
	 * @param elementType the address element type to query
	 */
	public static String [] getAvailableValues (int elementType, String countryCode,
		ULocale formattingLocale, int attributeType) {

		// A new AddressData is built on every call, so nothing is kept between calls.
		AddressData ad = new AddressData (countryCode, formattingLocale);
		return ad.getAvailableValues (elementType, attributeType);
	}
}
