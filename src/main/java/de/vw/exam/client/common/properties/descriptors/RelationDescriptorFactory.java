/*
 * Builds the RelationDescriptor instances for the property sections. Each pairs a title with a
 * lambda that, when the section refreshes, takes the element's id and asks the
 * system-configuration service for the related elements.
 */
package de.vw.exam.client.common.properties.descriptors;

import de.vw.exam.client.rpc.api.ExamServerRepo;
import de.vw.exam.client.rpc.api.ISysConfigService;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;

/**
 * The relations the property sections show.
 */
public final class RelationDescriptorFactory {

	private RelationDescriptorFactory() {
	}

	private static ISysConfigService sysconfig() {
		// Looked up at each call, so a descriptor always uses the repository's current server.
		return ExamServerRepo.INSTANCE.srv().sysconfig();
	}

	private static String id(Object element) {
		// Every element handed to these relations must be a SystemConfigurationTO.
		return ((SystemConfigurationTO) element).getId();
	}

	public static RelationDescriptor makeParentSystemConfiguration() {
		return new RelationDescriptor("Parent System Configurations", e -> sysconfig().getParents(id(e)));
	}

	public static RelationDescriptor makeChildSystemConfiguration() {
		return new RelationDescriptor("Child System Configurations", e -> sysconfig().getChildren(id(e)));
	}

	public static RelationDescriptor makeClassUsedAsImpl() {
		return new RelationDescriptor("Classes used as Implementation",
				e -> sysconfig().getClassesUsedAsImplementation(id(e)));
	}
}
