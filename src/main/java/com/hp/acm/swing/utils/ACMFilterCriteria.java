package com.hp.acm.swing.utils;

/**
 * Filter criteria operators and their textual symbols.
 */
public enum ACMFilterCriteria {

    eq,
    gt,
    ge,
    lt,
    le,
    ne;

    /**
     * Parse the value for ACMFilterCriteria.
     *
     * @param value String presents the value of criteria, for example "=", "<"
     * @return ACMFilterCriteria for the value, or null if the value is unknown
     */
    public static ACMFilterCriteria parse(String value) {
        // Matching is exact and case-sensitive with no trimming, so " = " or "=<" give null. The
        // value must not be null, since equals is called on it.
        if (value.equals("=")) {
            return eq;
        }
        if (value.equals("<")) {
            return lt;
        }
        if (value.equals(">")) {
            return gt;
        }
        if (value.equals("<=")) {
            return le;
        }
        if (value.equals(">=")) {
            return ge;
        }
        if (value.equals("!=")) {
            return ne;
        }
        return null;
    }

    /**
     * this method overrides Enum toString method and returns the symbol of the criteria.
     * @return String
     */
    public String toString() {
        // This is the inverse of parse: parse(c.toString()) returns c for every constant.
        if (this.equals(eq)) return "=";
        if (this.equals(lt)) return "<";
        if (this.equals(gt)) return ">";
        if (this.equals(le)) return "<=";
        if (this.equals(ge)) return ">=";
        if (this.equals(ne)) return "!=";
        return "";
    }
 }
