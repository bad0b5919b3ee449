/*
 * Builds the EMF metadata for the system configuration transfer objects in code: one package, four
 * classes and three features, each feature typed as a plain Java object. The dynamic transfer
 * objects pass these literals to their super constructors and to eGet and eSet. Everything is
 * created once, when Literals is first used.
 */
package de.vw.exam.shared.ws1.sysconfig;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The EMF classes of the system configuration transfer objects. Only the features that the
 * client observes are EMF features; everything else is a plain field.
 */
public final class SysConfigPackage {

	private SysConfigPackage() {
	}

	/**
	 * The classes and observed features.
	 */
	public static final class Literals {

		/**
		 * Must stay declared before the class constants, because static fields initialize in
		 * textual order and createClass adds to PACKAGE, which would otherwise still be null.
		 */
		private static final EPackage PACKAGE = createPackage();

		public static final EClass SYSTEM_CONFIGURATION_TO = createClass("SystemConfigurationTO");
		public static final EClass SC_SYSTEM_CONFIGURATION_CTO = createClass("SCSystemConfigurationCTO");
		public static final EClass SC_INTERFACE_GROUP_TO = createClass("SCInterfaceGroupTO");
		public static final EClass SC_INTERFACE_TO = createClass("SCInterfaceTO");

		/**
		 * Upper bound 1 gives a single-valued feature; -1, the unbounded marker, turns the next
		 * two features into lists.
		 */
		public static final EAttribute SC_INTERFACE_TO__IMPLEMENTATION = createFeature(SC_INTERFACE_TO, "implementation", 1);
		public static final EAttribute SC_INTERFACE_GROUP_TO__INTERFACES = createFeature(SC_INTERFACE_GROUP_TO, "interfaces", -1);
		public static final EAttribute SC_SYSTEM_CONFIGURATION_CTO__GROUPS = createFeature(SC_SYSTEM_CONFIGURATION_CTO, "groups", -1);

		private Literals() {
		}

		private static EPackage createPackage() {
			EPackage result = EcoreFactory.eINSTANCE.createEPackage();
			result.setName("sysconfig");
			result.setNsURI("http://de.vw.exam.shared.ws1/sysconfig");
			return result;
		}

		private static EClass createClass(String name) {
			EClass result = EcoreFactory.eINSTANCE.createEClass();
			result.setName(name);
			PACKAGE.getEClassifiers().add(result);
			return result;
		}

		/** A feature holding Java objects; upperBound -1 makes it a list. */
		private static EAttribute createFeature(EClass owner, String name, int upperBound) {
			EAttribute result = EcoreFactory.eINSTANCE.createEAttribute();
			result.setName(name);
			result.setEType(EcorePackage.Literals.EJAVA_OBJECT);
			result.setUpperBound(upperBound);
			// Non-unique lists accept the same element twice and skip the duplicate check on add.
			result.setUnique(false);
			// Registering the feature with its owner is what lets eGet and eSet on instances of
			// that class accept it.
			owner.getEStructuralFeatures().add(result);
			return result;
		}
	}
}
