/*
 * Shared icon descriptors, each resolved from a path inside the bundle. ImageHelper turns one into
 * a cached Image, and a path that does not resolve gives the missing-image descriptor.
 */
package de.vw.exam.client.utilities.util.image;

/**
 * The client's icons.
 */
public interface ImageConstants {
	ExamImageDescriptor SYSTEM_CONFIGURATION = new ExamImageDescriptor("icons/sysconfig.png");
	ExamImageDescriptor WIZBAN_NEW_SYSTEMCONFIG = new ExamImageDescriptor("icons/wizban_new_sysconfig.png");
	ExamImageDescriptor PACKAGE = new ExamImageDescriptor("icons/package.png");
	ExamImageDescriptor PROJECT = new ExamImageDescriptor("icons/project.png");
	ExamImageDescriptor INTERFACE = new ExamImageDescriptor("icons/interface.png");
	ExamImageDescriptor IMPLEMENTATION_CLASS = new ExamImageDescriptor("icons/class.png");
}
