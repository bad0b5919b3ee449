/*
 * Keeps named colours and RGB-keyed colours in the shared JFace registry, which creates the Color
 * objects. get reads a colour by name, and getOrCreate reads one by value.
 */
package de.vw.exam.client.utilities.util.color;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * The client's colours, kept in the JFace colour registry.
 */
public final class ColorHelper {

	public static final RGB COLOR_LIGHT_RED_RGB = new RGB(255, 204, 204);

	private static final ColorRegistry REGISTRY = JFaceResources.getColorRegistry();

	static {
		REGISTRY.put("COLOR_BROWN", new RGB(222, 184, 135));
		REGISTRY.put("COLOR_GREY", new RGB(211, 211, 211));
	}

	private ColorHelper() {
	}

	public static Color get(String key) {
		return REGISTRY.get(key);
	}

	public static Color getOrCreate(RGB rgb) {
		// The key is the RGB's text, for example "RGB {255, 204, 204}", so equal values share one
		// registry entry.
		String key = rgb.toString();
		if (!REGISTRY.hasValueFor(key)) {
			REGISTRY.put(key, rgb);
		}
		return REGISTRY.get(key);
	}
}
