/*
 * Error codes passed to Global.addError, which identify the call site that failed; the log carries
 * the code, not a message. Each constant's value is the three-digit number in its own name.
 */
package com.bridanor.dictionaryenfree;

public class Mes
{
	/**
	 * Codes are not unique per site. For example, Error016 is used by both Main.onCreate and
	 * reloadLanguageReg, Error021 by setKeepScreen and both ad methods, Error024 by search_click
	 * and executeSearch, Error004 by both speech-language methods, and Error044 by hideComplete
	 * and reloadComplete. A logged code therefore does not always point to a single method.
	 */
	public static final String Error001 = "001";
	public static final String Error002 = "002";
	public static final String Error003 = "003";
	public static final String Error004 = "004";
	public static final String Error005 = "005";
	public static final String Error006 = "006";
	public static final String Error007 = "007";
	public static final String Error008 = "008";
	public static final String Error009 = "009";
	public static final String Error010 = "010";
	public static final String Error011 = "011";
	public static final String Error012 = "012";
	public static final String Error013 = "013";
	public static final String Error014 = "014";
	public static final String Error015 = "015";
	public static final String Error016 = "016";
	public static final String Error017 = "017";
	public static final String Error018 = "018";
	public static final String Error019 = "019";
	public static final String Error020 = "020";
	public static final String Error021 = "021";
	public static final String Error022 = "022";
	public static final String Error023 = "023";
	public static final String Error024 = "024";
	public static final String Error025 = "025";
	public static final String Error026 = "026";
	public static final String Error027 = "027";
	public static final String Error028 = "028";
	public static final String Error029 = "029";
	public static final String Error030 = "030";
	public static final String Error031 = "031";
	public static final String Error032 = "032";
	public static final String Error033 = "033";
	public static final String Error034 = "034";
	public static final String Error035 = "035";
	public static final String Error036 = "036";
	public static final String Error037 = "037";
	public static final String Error038 = "038";
	public static final String Error039 = "039";

	/**
	 * The codes from here on continue the same scheme. In the classes here, Error043 to Error049
	 * belong to MainAutocomplete.
	 */
	public static final String Error040 = "040";
	public static final String Error041 = "041";
	public static final String Error042 = "042";
	public static final String Error043 = "043";
	public static final String Error044 = "044";
	public static final String Error045 = "045";
	public static final String Error046 = "046";
	public static final String Error047 = "047";
	public static final String Error048 = "048";
	public static final String Error049 = "049";
	public static final String Error050 = "050";
	public static final String Error051 = "051";
	public static final String Error052 = "052";
	public static final String Error053 = "053";
	public static final String Error054 = "054";
	public static final String Error055 = "055";
	public static final String Error056 = "056";
	public static final String Error057 = "057";
	public static final String Error058 = "058";
	public static final String Error059 = "059";
}
