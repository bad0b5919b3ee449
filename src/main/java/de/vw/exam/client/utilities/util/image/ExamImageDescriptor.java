package de.vw.exam.client.utilities.util.image;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ResourceLocator;

/**
 * An icon of the client, by its path in the bundle.
 */
public class ExamImageDescriptor {

	private final String path;

	public ExamImageDescriptor(String path) {
		this.path = path;
	}

	public ImageDescriptor getImageDescriptor() {
		return ResourceLocator.imageDescriptorFromBundle(ExamImageDescriptor.class, path)
				.orElse(ImageDescriptor.getMissingImageDescriptor());
	}
}
