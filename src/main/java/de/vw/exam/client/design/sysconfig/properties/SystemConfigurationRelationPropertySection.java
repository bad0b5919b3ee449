/*
 * Configures the relations property page for system configurations, supplying its title, its image
 * and the relation descriptors it lists.
 */
package de.vw.exam.client.design.sysconfig.properties;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.properties.descriptors.RelationDescriptorFactory;
import de.vw.exam.client.common.properties.pages.AbstractRelationPropertySection;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;

import java.util.ArrayList;
import java.util.List;

public class SystemConfigurationRelationPropertySection extends AbstractRelationPropertySection {

	@Override
	protected List<RelationDescriptor> createRelationDescriptors() {
		// Three relations are listed in this order: parent system configurations, child system
		// configurations, and classes used as implementations.
		List<RelationDescriptor> ret = new ArrayList<>();
		ret.add(RelationDescriptorFactory.makeParentSystemConfiguration());
		ret.add(RelationDescriptorFactory.makeChildSystemConfiguration());
		ret.add(RelationDescriptorFactory.makeClassUsedAsImpl());
		return ret;
	}

	@Override
	protected String getFormTitle() {
		return "System Configuration Relations";
	}
	
	@Override
	protected ExamImageDescriptor getFormImageDescriptor() {
		return ImageConstants.SYSTEM_CONFIGURATION;
	}
}
