package de.vw.exam.shared.ws1.basetypes.devel;

import de.vw.exam.shared.ws1.basetypes.ElementKind;

/**
 * English texts of enum values.
 */
public final class EnumPresentationUtil {

	private EnumPresentationUtil() {
	}

	/**
	 * @return e.g. "System Configuration" for SYSTEM_CONFIGURATION
	 */
	public static String getEnglishText(ElementKind kind) {
		StringBuilder text = new StringBuilder();
		for (String word : kind.name().split("_")) {
			text.append(text.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return text.toString();
	}
}
