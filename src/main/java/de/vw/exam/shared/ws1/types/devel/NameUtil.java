/*
 * Builds name transfer objects from strings; a full name gets one simple name per argument, in
 * argument order.
 */
package de.vw.exam.shared.ws1.types.devel;

import de.vw.exam.shared.ws1.types.FullnameTO;
import de.vw.exam.shared.ws1.types.NameTO;

/**
 * Creates name transfer objects.
 */
public final class NameUtil {

	private NameUtil() {
	}

	public static NameTO createSimpleNameTO(String name) {
		return new NameTO(name);
	}

	/**
	 * For example, ("de", "example") yields two parts shown as "de.example"; calling it with no
	 * arguments yields a full name with no parts.
	 */
	public static FullnameTO createFullnameTO(String... parts) {
		FullnameTO result = new FullnameTO();
		for (String part : parts) {
			result.getParts().add(createSimpleNameTO(part));
		}
		return result;
	}
}
