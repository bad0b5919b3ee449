/*
 * Opens a system configuration in the sysconfig editor of the non-restricted modeler perspective,
 * provided the user holds the open-system-configuration right. Any other element gets no editor
 * input. For a system configuration, the non-restricted toolbox view is shown before the input is
 * returned.
 */
package de.vw.exam.client.design.sysconfig.command;

import de.vw.exam.client.common.editor.input.ExamElementEditorInput;
import de.vw.exam.client.common.ui.commands.AbstractOpenIn;
import de.vw.exam.client.utilities.util.rcp.RCPTools;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.types.FunctionalRight;

import org.eclipse.ui.IEditorInput;

public class OpenInSysConfig extends AbstractOpenIn {

    @Override
    public IEditorInput getEditorInput(Object element) {
        if (element instanceof SystemConfigurationTO) {
            RCPTools.showView("view.application.toolbox.nonRestricted");
            return new ExamElementEditorInput((SystemConfigurationTO) element);
        } else {
            return null;
        }
    }

    @Override
    public String getPerspectiveId() {
        return "perspective.modeler.nonRestricted";
    }

    @Override
    public String getEditorId() {
        // This is the editor id that DefineCommands searches for among the open editors.
        return "editor.sysconfig.editSystemConfiguration";
    }

    @Override
    public FunctionalRight getRequiredFunctionalRight() {
        return FunctionalRight.OPEN_SYSTEM_CONFIGURATION;
    }
}
