package de.vw.exam.client.design.sysconfig;

import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Tests if the proposed structured selection in the system configuration editor is an interface and has an implementation assigned.
 */
public class SysConfigPropertyTester extends PropertyTester {

    final static public String PROPERTY_HAS_IMPLEMENTATION_ASSIGNED = "hasImplementationAssigned";

    /**
     * Only the hasImplementationAssigned property is answered. Any other property, a receiver that
     * is not an SCInterfaceTO, or an interface without an implementation gives false. args and
     * expectedValue are ignored.
     */
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        if (PROPERTY_HAS_IMPLEMENTATION_ASSIGNED.equals(property)) {
            if (!(receiver instanceof SCInterfaceTO))
                return false;
            SCInterfaceTO itf = (SCInterfaceTO) receiver;
            if (itf.getImplementation() != null) {
                return true;  
            }
        }
        return false;
    }
}
