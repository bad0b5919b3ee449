/*
 * Builds the group filter menu. It looks for the first open editor with the system configuration
 * editor id, asks it for its group names, sorts them and adds one radio command item per name.
 * Each item runs the group interfaces command and passes its group as both the group parameter and
 * the radio state value, so the item matching the current radio state is shown as selected.
 * Without such an editor, or on any exception while reading the names, the menu offers only
 * All_Groups.
 */
package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.design.sysconfig.editor.ISysConfigEditor;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.rcp.RCPTools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Contributes one radio item per interface group of the open system
 * configuration editor. Each item executes the group interfaces command
 * with its group as command parameter.
 */
public class DefineCommands extends ExtensionContributionFactory {

    @Override
    public void createContributionItems(IServiceLocator serviceLocator,
                                        IContributionRoot additions) {
        String[] interfaceGroups = new String[]{ISysConfigConstants.ALL_GROUPS};
        try {
            Iterator<IEditorReference> iterator = RCPTools.getActiveEditorReferences().iterator();
            while (iterator.hasNext()) {
                IEditorReference ref = iterator.next();
                if ("editor.sysconfig.editSystemConfiguration".equals(ref.getId())) {
                    // Passing false does not restore an editor that has not been created yet. A
                    // failing cast or call here is caught below, and the default list is kept.
                    ISysConfigEditor ed = (ISysConfigEditor) ref.getEditor(false);
                    interfaceGroups = ed.getGroupNames();
                    break;
                }
            }
        } catch (Exception e) {
            Log.logger(this).error(e.getMessage(), e);
        }
        // Names appear in natural String order, which puts upper case letters before lower case
        // letters.
        Arrays.sort(interfaceGroups);
        for (String itfGroup : interfaceGroups) {
            CommandContributionItemParameter p =
                new CommandContributionItemParameter(serviceLocator, "",
                                                     "command.sysconfig.groupInterfacesInSystemConfigurationEditor.editSystemConfiguration",
                                                     CommandContributionItem.STYLE_RADIO
                );

            p.label = itfGroup;
            p.parameters = new HashMap<String, String>();
            p.parameters.put("commandParameter.sysconfig.groupParameter.editSystemConfiguration", itfGroup);
            // This must equal the group parameter so that the selected radio item matches the
            // state that GroupInterfaces stores.
            p.parameters.put("org.eclipse.ui.commands.radioStateParameter", itfGroup);
            CommandContributionItem item = new CommandContributionItem(p);
            // Each id is unique per group name, for example editSystemConfiguration.All_Groups.
            item.setId("editSystemConfiguration." + itfGroup);

            item.setVisible(true);

            additions.addContributionItem(item, null);

        }
    }
}
