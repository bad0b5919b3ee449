/*
 * Holds the string keys that the sysconfig editor code shares: column and field labels, the find
 * dialog text, command and command parameter ids, group names and two context ids. Some handlers
 * in the command package repeat these ids as string literals, so any changed value must also be
 * changed there.
 */
package de.vw.exam.client.design.sysconfig;

/**
 * Here are constants for the sysconfig editor and its commands, namely
 * column names, command and parameter ids, group names and context ids.
 */
public interface ISysConfigConstants {
    /* String ID´s */
    public static final String INTERFACE = "Interface";
    public static final String IMPLEMENTATION = "Implementation";
    public static final String INTERFACE_PKG = "InterfacePackage";
    public static final String IMPLEMENTATION_PKG = "ImplementationPackage";
    public static final String IPLEMENT_NAME = "Implementations";
    public static final String IPLEMENT_PCKG = "Package";
    public static final String FIND_DIALOG_MSG = "Find String inside Interface Names";
    public static final String ASSIGN_INTERFACE_IMPLEMENTATION_COMMAND_ID = "command.sysconfig.assignInterfaceImplementation.editSystemConfiguration";
    /**
     * The same string that GroupInterfaces passes to refreshElements after each group change,
     * which makes the framework call GroupMenu's updateElement for elements of this command.
     */
    public static final String GROUP_MENU_COMMAND_ID = "command.sysconfig.groupFilterMenu.editSystemConfiguration";
    public static final String GROUP_INTERFACES_COMMAND_ID = "command.sysconfig.groupInterfacesInSystemConfigurationEditor.editSystemConfiguration";
    public static final String TOGGLE_GROUPING_STATE_COMMAND_ID = "command.sysconfig.toggleGroupingStateInSystemConfigurationEditor.editSystemConfiguration";
    public static final String GROUP_PARAMETER_ID = "commandParameter.sysconfig.groupParameter.editSystemConfiguration";
    public static final String HIDE_SHOW_INVISIBLE_ELEMENTS_COMMAND_ID = "command.sysconfig.hideInvisibleEntriesInSystemConfigurationEditor.editSystemConfiguration";
    /**
     * DefineCommands uses this as the only group when no sysconfig editor is found. GroupMenu
     * shows it when the radio state is empty or not a string.
     */
    public static final String ALL_GROUPS = "All_Groups";
    public static final String UNDEFINED_GROUP = "Undefined";
    public static final String CONTEXT_SYSTEMCONFIGURATIONIMPLEMENTATIONS = "de.vw.exam.client.design.sysconfigimplementations.context";
    public static final String CONTEXT_SYSTEMCONFIGURATIONEDITOR = "de.vw.exam.client.design.sysconfigeditor.context";
    }
