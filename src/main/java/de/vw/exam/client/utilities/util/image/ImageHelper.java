package de.vw.exam.client.utilities.util.image;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Creates each image once and keeps it.
 */
public final class ImageHelper {

	private static final Map<ImageDescriptor, Image> IMAGES = new HashMap<>();

	private ImageHelper() {
	}

	public static Image getImage(ExamImageDescriptor descriptor) {
		return getImage(descriptor.getImageDescriptor());
	}

	/**
	 * @return the image, null for a null descriptor
	 */
	public static Image getImage(ImageDescriptor descriptor) {
		return descriptor == null ? null : IMAGES.computeIfAbsent(descriptor, ImageDescriptor::createImage);
	}
}
