/*
 * Builds the request to create a new system configuration, with parent configurations picked on an
 * extra wizard page. addAdditionalPages creates that page and stores it in a field, and
 * createElement later reads the chosen parents from it, so the page must be added before an
 * element is created.
 */
package de.vw.exam.client.design.sysconfig.wizard;

import de.vw.exam.client.common.wizards.AbstractEXAMNewSimpleWizard;
import de.vw.exam.client.common.wizards.page.MultipleInheritanceWizardPage;
import de.vw.exam.client.utilities.util.image.ExamImageDescriptor;
import de.vw.exam.client.utilities.util.image.ImageConstants;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateMeta;
import de.vw.exam.shared.ws1.create.CreateSystemConfigurationTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class NewSysConfigWizard extends AbstractEXAMNewSimpleWizard {

	/**
	 * Set only by addAdditionalPages; until then it is null and createElement would fail on it.
	 */
	private MultipleInheritanceWizardPage<SystemConfigurationTO>
		inheritancePage;

	@Override
	public ExamImageDescriptor getExamImageDescriptor() {
		return ImageConstants.WIZBAN_NEW_SYSTEMCONFIG;
	}

	public ElementKind getKindOfResourceToCreate() {
		return ElementKind.SYSTEM_CONFIGURATION;
	}

	/**
	 * Copies the id of each parent selected on the inheritance page into the new object's base
	 * ids, so parents A and B give the ids of A and B in the page's order.
	 */
	public CreateElementTO createElement() {
		CreateSystemConfigurationTO newSysConfig =
			CreateMeta.FACTORY.createCreateSystemConfigurationTO();

		//Set parents to new SystemConfiguration
		Collection<SystemConfigurationTO> parents = inheritancePage.getParents();
		Collection<String> parentSysConfigIds = new ArrayList<String>();
		for (SystemConfigurationTO systemConfigurationTO : parents) {
			parentSysConfigIds.add(systemConfigurationTO.getId());
		}
		if(parentSysConfigIds.size() != 0){
			newSysConfig.getBaseSysConfigIds().addAll(parentSysConfigIds);
		}
		else{
			//no parents selected: a single null entry is stored
			newSysConfig.getBaseSysConfigIds().add(null);
		}

		return newSysConfig;
	}

	public void addAdditionalPages() {
		// The kinds the page lets the user pick come from ElementKindUtil for
		// SYSTEM_CONFIGURATION.
		Set<ElementKind> filter =
			ElementKindUtil.getShownTypesTO(ElementKind.SYSTEM_CONFIGURATION);

		inheritancePage = new MultipleInheritanceWizardPage<SystemConfigurationTO>
			("Select parent SystemConfigurations",
			filter,
			"Please select a SystemConfiguration.",
			"Please select a SystemConfiguration.");
		inheritancePage.setDescription("Select parent SystemConfigurations.");
		// Links the page to this wizard's help ID.
		inheritancePage.setHelp(getFullHelpID());
		addPage(inheritancePage);
	}

}
