package com.ibm.icux.text;

import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.AddressData;
import com.ibm.icux.util.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressFormat formats {@link com.ibm.icux.util.Address Address} objects
 * as multi-line text according to a pattern.  An element without a value
 * is shown as its label in angle brackets; a line is only output when at
 * least one of its elements has a value.
 */
public class AddressFormat implements Cloneable {

    /* Pattern letters; the index of a letter is its element type */
    private static final String PATTERN_CHARS = "CALTpP";

    private AddressData _addressData;
    private ULocale _displayLocale;
    private String _pattern;
    /**
     * Built lazily from _pattern by parsePattern. It holds one entry per pattern line, each a list
     * of literal Strings and AddressFormatElements, or null for a line with nothing on it.
     */
    private List _parsedPattern;
    /**
     * Number of times each element type occurs in the pattern, indexed like PATTERN_CHARS. It is
     * filled together with _parsedPattern.
     */
    private int[] _numElements;
    private NumberFormat _numFormat;

    /**
     * Format an address according to this object's pattern.
     */
    public String format(Address address) {
	// Builds the parsed form on first use, or again after setPattern.
	parsePattern();

	StringBuffer result = new StringBuffer();
	StringBuffer line = new StringBuffer();
	for (int i = 0; i < _parsedPattern.size(); i++) {
	    List formatElements = (List)_parsedPattern.get(i);
	    if (formatElements != null && formatElements.size() > 0) {
		line.setLength(0);
		// The newline goes before every line that follows a printed line.
		if (result.length() > 0) {
		    line.append('\n');
		}

		boolean appendLine = false;
		for (int j = 0; j < formatElements.size(); j++) {
		    Object formatElement = formatElements.get(j);
		    if (formatElement instanceof String) {
			line.append((String) formatElement);
		    } else if (formatElement instanceof AddressFormatElement) {
			AddressFormatElement ele = (AddressFormatElement)formatElement;
			int type = ele.getType();
			String value = address.getValue(type);
			// A type used several times takes one line of the value per ordinal. The result is
			// null when the value has too few lines, and then the label is shown.
			if (value != null) {
			    value = splitValue(value, ele.getOrdinal(), _numElements[type]);
			}
			if (value != null) {
			    line.append(value);
			    appendLine = true;
			} else {
			    line.append('<');
			    // Labels are numbered only when the type occurs more than once, so repeated slots
			    // can be told apart.
			    if (_numElements[type] > 1) {
				line.append(getLabelString(type, ele.getOrdinal()));
			    } else {
				line.append(getLabelString(type));
			    }
			    line.append('>');
			}
		    }
		}
		// A line made only of literal text and empty placeholders is dropped.
		if (appendLine) {
		    result.append(line.toString());
		}
	    }
	}
	return result.toString();
    }

    /**
     * Set the pattern of this object.
     */
    public void setPattern(String pattern) {
	_pattern = pattern;
	// Drops the cached parse so the next use rebuilds it, and the element counts, from the new
	// pattern.
	_parsedPattern = null;
    }

    /**
     * Return the pattern of this object.
     */
    public String getPattern() {
	return _pattern;
    }

    /**
     * Construct an AddressFormat.
     */
    public AddressFormat(String countryCode, ULocale displayLocale, boolean intlFormat) {
	_addressData = new AddressData(countryCode, displayLocale);
	// The display locale also decides how label numbers are formatted.
	_displayLocale = displayLocale;
	_pattern = _addressData.getFormatPattern(intlFormat);
    }

    /**
     * Return the number of lines in the format pattern.
     */
    public int getNumberOfLines() {
	parsePattern();
	return _parsedPattern.size();
    }

    /**
     * If the specified element included in the format pattern,
     * return its element type, otherwise -1.
     */
    public int getElementType(int line, int ordinal) {
	AddressFormatElement ele = getFormatElement(line, ordinal);
	if (ele == null) {
	    return -1;
	} else {
	    return ele.getType();
	}
    }

    /**
     * Returns the label of the ordinal-th element on the given line, numbered as in format, or
     * null when there is no such element.
     */
    public String getElementLabel(int line, int ordinal) {
	AddressFormatElement ele = getFormatElement(line, ordinal);
	if (ele == null) {
	    return null;
	} else {
	    int type = ele.getType();
	    if (_numElements[type] > 1) {
		return getLabelString(type, ele.getOrdinal());
	    } else {
		return getLabelString(type);
	    }
	}
    }

    /**
     * Return the maximum width of this element, in characters.
     * Returns 0 if the element is not present in the pattern.
     */
    public int getElementWidth(int line, int ordinal) {
	int elementType = getElementType(line, ordinal);

	if (elementType == -1) {
	    return 0;
	} else {
	    return _addressData.getElementWidth(elementType);
	}
    }

    /**
     * Splits _pattern at each newline. Letters in PATTERN_CHARS become elements and other
     * characters become literal text. Quoted text is always literal, and two quotes in a row give
     * one quote.
     */
    private void parsePattern() {
	if (_parsedPattern != null) {
	    return;
	}

	_parsedPattern = new ArrayList();
	_numElements = new int[PATTERN_CHARS.length()];
	ArrayList line = null;
	boolean afterQuote = false;
	boolean inQuote = false;
	StringBuffer subString = new StringBuffer();

	for (int i = 0; i < _pattern.length(); i++) {
	    char c = _pattern.charAt(i);
	    if (c == '\n') {
		if (subString.length() > 0) {
		    if (line == null) {
			line = new ArrayList();
		    }
		    line.add(subString.toString());
		    subString.setLength(0);
		}
		// A line holding nothing adds null, so the line count still matches the pattern.
		_parsedPattern.add(line);
		line = null;
	    } else if (c == '\'') {
		if (afterQuote) {
		    subString.append('\'');
		}
		afterQuote = !afterQuote;
		inQuote = !inQuote;
	    } else {
		afterQuote = false;
		if (inQuote) {
		    subString.append(c);
		} else {
		    final int index = PATTERN_CHARS.indexOf(c);
		    if (index < 0) {
			subString.append(c);
		    } else {
			if (line == null) {
			    line = new ArrayList();
			}
			if (subString.length() > 0) {
			    line.add(subString.toString());
			    subString.setLength(0);
			}
			// _numElements[index] is ordinal index of element
			line.add(new AddressFormatElement(index, _numElements[index]));
			_numElements[index]++;
		    }
		}
	    }
	}
	// The last line has no trailing newline, so it is added here, but only if it holds something.
	if (subString.length() > 0) {
	    if (line == null) {
		line = new ArrayList();
	    }
	    line.add(subString.toString());
	}
	if (line != null && line.size() > 0) {
	    _parsedPattern.add(line);
	}
    }

    /**
     * Here ordinal counts only the elements on the line and skips literal text. It is not the
     * per-type ordinal stored in each element.
     */
    private AddressFormatElement getFormatElement(int line, int ordinal) {
	parsePattern();

	int count;
	if (line >= 0 && line < _parsedPattern.size()) {
	    List list = (List)_parsedPattern.get(line);
	    count = 0;
	    for (int i = 0; list != null && i < list.size(); i++) {
		Object item = list.get(i);
		if (item instanceof AddressFormatElement) {
		    if (ordinal == count) {
			return (AddressFormatElement)item;
		    } else {
			count++;
		    }
		}
	    }
	}
	return null;
    }

    class AddressFormatElement {
	private int _type;
	private int _ordinal;
	AddressFormatElement(int type, int ordinal) {
	    _type = type;
	    _ordinal = ordinal;
	}

	int getType() {
	    return _type;
	}

	int getOrdinal() {
	    return _ordinal;
	}
    }

    /**
     * Return the line of a multi-line value that belongs to the element
     * with the given ordinal; the last element gets all remaining lines
     * joined by spaces.
     */
    private String splitValue(String v, int ordinal, int numElements) {
	// With value a\nb\nc and two elements of the type, ordinal 0 gets a and ordinal 1 gets b c.
	String r = null;
	int from = 0;

	for (int i = 0; i < ordinal; i++) {
	    from = v.indexOf('\n', from);
	    if (from == -1) {
		break;
	    }
	    from += 1;
	}
	if (from >= 0) {
	    if (ordinal+1 < numElements) {
		int to = v.indexOf('\n', from);
		if (to == -1) {
		    to = v.length();
		}
		r = v.substring(from, to);
	    } else {
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = from; i < v.length(); i++) {
		    char c = v.charAt(i);
		    if (c == '\n') {
			sb.append(' ');
		    } else {
			sb.append(c);
		    }
		}
		r = sb.toString();
	    }
	}
	return r;
    }

    /**
     * Return the label for the specified address element type.
     */
    private String getLabelString(int type) {
	return _addressData.getLabel(type);
    }

    private String getLabelString(int type, int ordinal) {
	if (_numFormat == null) {
	    _numFormat = NumberFormat.getIntegerInstance(_displayLocale);
	}
	StringBuffer label = new StringBuffer();
	label.append(getLabelString(type));
	label.append(" ");
	// Ordinals are 0-based and labels 1-based, so ordinal 0 reads as the label followed by 1.
	label.append(_numFormat.format(ordinal+1));
	return label.toString();
    }

    public Object clone() {
	try {
	    AddressFormat copy = (AddressFormat) super.clone();

	    // super.clone shares the cached parse and counts, so clearing them makes the copy reparse
	    // its own. _addressData and _numFormat stay shared.
	    copy._parsedPattern = null;
	    copy._numElements = null;
            return copy;

        } catch (CloneNotSupportedException e) {
            // Won't happen
            throw new InternalError(e.getMessage());
        }
    }

}
